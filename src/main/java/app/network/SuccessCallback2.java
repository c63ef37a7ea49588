/*
 * A Weex JS callback that resolves the shared BridgePromise with the result, adding status SUCCESS
 * unless the data already has a status key.
 */
package app.network;

import com.taobao.weex.bridge.JSCallback;

import java.util.Map;

public class SuccessCallback2 extends ResultWrapper implements JSCallback {

    public SuccessCallback2(BridgePromise response) {
        super(response);
    }

    @Override
    public void invoke(Object data) {
        getPromise().resolve(withSuccessStatus(data));
    }

    /**
     * Unlike FailureCallback, a keep-alive call also resolves the promise, exactly as invoke does.
     */
    @Override
    public void invokeAndKeepAlive(Object data) {
        getPromise().resolve(withSuccessStatus(data));
    }

    private Map<String, Object> withSuccessStatus(Object value) {
        Map<String, Object> data = toMap(value);

        if (!data.containsKey("status")) {
            data.put("status", "SUCCESS");
        }

        return data;
    }

}
