/*
 * Sends the outcome of one bridge call back to a page by posting a CALLBACK message, with the
 * call's callback id, through the bridge manager. reject also reports the failure to the service
 * log and marks the promise, so later resolve or reject calls return early.
 */
package app.network;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.rt.util.ServiceLogger;

import java.util.HashMap;
import java.util.Map;

public class BridgePromise {

    private static final String TAG = BridgePromise.class.getSimpleName();

    private String namespace; // instance id
    private String module;    // page id
    private String callbackId;
    private String bridge;
    private String method;
    private boolean resolved = false;

    public BridgePromise(String namespace, String module, String bridge, String method, String callbackId) {
        this.namespace = namespace;
        this.module = module;
        this.callbackId = callbackId;
        this.bridge = bridge;
        this.method = method;
    }

    public void resolve(Object obj) {
        if (resolved) {
            return;
        }
        Log.e("Promise", namespace + "#" + module + "." + callbackId + " resolve: " + obj);
        sendCallback(obj);
    }

    public void reject(Object obj) {
        if (resolved) {
            return;
        }
        Log.e("Promise", namespace + "#" + module + "." + callbackId + " reject: " + obj);
        sendCallback(obj);
        reportFailure(obj);
        // Set only after sending and reporting, so the rejection callback and report are produced
        // once.
        resolved = true;
    }

    /**
     * Message shape is action CALLBACK, callbackId and result, addressed by namespace and module.
     */
    private void sendCallback(Object result) {

        Map<String, Object> map = new HashMap<>();
        map.put("action", "CALLBACK");
        map.put("callbackId", callbackId);
        map.put("result", result);

        com.taobao.windmill.bridge.BridgeManager.getInstance().postMessage(namespace, module, map);
    }

    /**
     * Only a Map result is reported: {status: X, data: D} logs code FAIL_INVOKER_X under stage
     * invoker, with bridge, method and D. Any exception is swallowed, so logging cannot break the
     * reject.
     */
    private void reportFailure(Object result) {
        try {
            if (result instanceof Map) {
                JSONObject data1 = new JSONObject();
                data1.put("stage", "invoker");
                data1.put("code", "FAIL_INVOKER_" + ((Map)result).get("status"));
                JSONObject data2 = new JSONObject();
                data2.put("bridge", bridge);
                data2.put("method", method);
                data2.put("result", ((Map)result).get("data"));
                data1.put("data", data2);
                ServiceLogger.log("windmill." + namespace, data1.toJSONString());
            }
        } catch (Exception e) {

        }
    }

}
