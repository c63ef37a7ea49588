/*
 * Turns a failure string from the bridge into a rejected promise. The string is parsed as JSON and
 * converted to a map, and its ret code is replaced by a status unless the map already has one.
 */
package app.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class FailCallback extends ResultWrapper implements android.taobao.windvane.jsbridge.b {

    public FailCallback(BridgePromise promise) {
        super(promise);
    }

    @Override
    public void fail(String s) {
        Object result = JSONObject.parse(s);
        getPromise().reject(buildResult(result));
    }

    private Map<String, Object> buildResult(Object nativeResult) {
        Map<String, Object> map = toMap(nativeResult);
        // ret is removed even when an existing status wins, so it never reaches the caller, and it
        // must be a string for the cast to hold.
        String ret = (String) map.remove("ret");

        String status;
        // Example: {"ret":"HY_NO_HANDLER","msg":"x"} becomes {"msg":"x","status":"NOT_SUPPORTED"}.
        // An empty, HY_FAILED or unknown ret gives FAILED.
        if (TextUtils.isEmpty(ret)) {
            status = "FAILED";
        } else if ("HY_FAILED".equals(ret)) {
            status = "FAILED";
        } else if ("HY_NO_HANDLER".equals(ret)) {
            status = "NOT_SUPPORTED";
        } else if ("HY_NO_PERMISSION".equals(ret)) {
            status = "USER_DENIED";
        } else if ("HY_CLOSED".equals(ret)) {
            status = "NO_PERMISSION";
        } else {
            status = "FAILED";
        }
        if (!map.containsKey("status")) {
            map.put("status", status);
        }
        return map;
    }
}
