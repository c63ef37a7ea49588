/*
 * Robolectric tests of RequestTask's result handling. onPostExecute is called directly with a
 * prepared ResultModel, so no request is sent. answer() wraps a body in a model with errno "200",
 * and Recorder keeps whatever the callback receives. A body with error_no 0 is expected to pass on
 * only its data object as a string. A nonzero error_no is expected to reach onFailure with the
 * same model, its reason set from error_msg.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.baidu.waimai.link.model.Callback;
import com.baidu.waimai.link.model.ResultModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

    static class Recorder implements Callback {
        String data;
        ResultModel failure;

        @Override
        public void onSuccess(String data) {
            this.data = data;
        }

        @Override
        public void onFailure(ResultModel result) {
            failure = result;
        }
    }

    private static ResultModel answer(String body) {
        ResultModel result = new ResultModel();
        result.setResponse(body);
        // Both answers carry errno "200", so only the body's error_no differs between the two
        // tests.
        result.setErrno("200");
        return result;
    }

    @Test
    public void successfulAnswerHandsOnItsDataPart() {
        Recorder recorder = new Recorder();
        new RequestTask(RuntimeEnvironment.getApplication(), null, recorder)
                .onPostExecute(answer("{\"error_no\":0,\"data\":{\"channel\":\"push\"}}"));

        assertEquals("{\"channel\":\"push\"}", recorder.data);
        assertNull(recorder.failure);
    }

    @Test
    public void refusedAnswerReachesOnFailureWithTheServerReason() {
        Recorder recorder = new Recorder();
        ResultModel answer = answer("{\"error_no\":5,\"error_msg\":\"bad sign\",\"data\":{}}");
        new RequestTask(RuntimeEnvironment.getApplication(), null, recorder).onPostExecute(answer);

        assertNull(recorder.data);
        assertSame(answer, recorder.failure);
        assertEquals("bad sign", answer.getReason());
    }
}
