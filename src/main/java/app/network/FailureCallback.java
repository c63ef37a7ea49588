/*
 * A Weex JS callback that turns a result into a rejection of the shared BridgePromise. It tags the
 * data with status FAILED unless the data already carries a status key, which is then kept
 * unchanged.
 */
package app.network;

import com.taobao.weex.bridge.JSCallback;

import java.util.Map;

public class FailureCallback extends ResultWrapper implements JSCallback {

    public FailureCallback(BridgePromise response) {
        super(response);
    }

    @Override
    public void invoke(Object data) {
        getPromise().reject(withFailureStatus(data));
    }

    @Override
    public void invokeAndKeepAlive(Object data) {
        //不支持
    }

    private Map<String, Object> withFailureStatus(Object value) {
        Map<String, Object> data = toMap(value);

        if (!data.containsKey("status")) {
            data.put("status", "FAILED");
        }

        return data;
    }
}
