/*
 * Turns a success string from the bridge into a resolved promise. The string is parsed as JSON
 * into a map, and its ret key is replaced by a status.
 */
package app.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class SuccessCallback extends ResultWrapper implements android.taobao.windvane.jsbridge.c {

    public SuccessCallback(BridgePromise promise) {
        super(promise);
    }

    @Override
    public void succeed(String s) {
        Object result = JSONObject.parse(s);
        getPromise().resolve(buildResult(result));
    }

    private Map<String, Object> buildResult(Object nativeResult) {
        Map<String, Object> map = toMap(nativeResult);
        String ret = (String) map.remove("ret");
        String status;
        // Both branches yield SUCCESS: any ret other than SUCCESS, including none, still gives
        // status SUCCESS, and a status already in the map is kept.
        if(TextUtils.isEmpty(ret) || !"SUCCESS".equals(ret)) {
            status = "SUCCESS";
        }else{
            status = ret;
        }
        if (!map.containsKey("status")) {
            map.put("status", status);
        }
        return map;
    }
}
