/*
 * Collects the outcome of one request (success flag, ret code, JSON payload, API name and
 * round-trip time) together with the bridge callback that is to receive it. parseResult fills it
 * on the worker thread, and WMLMtopRequest's main-thread handler reads it back through toString
 * and the getters.
 */
package com.taobao.windmill.api.basic.sendmtop;

import com.taobao.windmill.module.base.BridgeCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MtopResult {
    private boolean success = false;
    private String retCode;
    /**
     * Starts as an empty object, and setResultData ignores null, so getResultData never returns
     * null.
     */
    private JSONObject resultData = new JSONObject();
    /**
     * When set, toString returns this text instead of resultData.
     */
    private String rawJson = null;
    private final BridgeCallback callback;

    /**
     * Milliseconds from request start to parsing, and the API name; both are sent to analytics on
     * the main thread.
     */
    public long rt;
    public String name;

    public void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }

    public MtopResult(BridgeCallback callback) {
        this.callback = callback;
    }

    public void setResultData(JSONObject resultData) {
        if (resultData != null) {
            this.resultData = resultData;
        }
    }

    /**
     * Null keys or values are skipped silently, and a repeated key overwrites the earlier value.
     */
    public void putStringData(String key, String val) {
        if (key != null && val != null) {
            try {
                this.resultData.put(key, val);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * parseResult calls this twice for "ret" on an invalid session, and the second call replaces
     * the default [HY_FAILED].
     */
    public void putArrayData(String key, JSONArray val) {
        if (key != null && val != null) {
            try {
                this.resultData.put(key, val);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getRetCode() {
        return this.retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public BridgeCallback getCallback() {
        return this.callback;
    }

    public JSONObject getResultData() {
        return this.resultData;
    }

    @Override
    public String toString() {
        return this.rawJson != null ? this.rawJson : this.resultData.toString();
    }
}
