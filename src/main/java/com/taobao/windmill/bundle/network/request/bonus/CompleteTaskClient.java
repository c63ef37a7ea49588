/*
 * Asynchronous MTOP client for the task-complete API, version 1.0, that sends BonusTaskParams and
 * delivers a JSONObject to the listener. On success the response's data object is returned; on
 * fallback the result is always null.
 */
package com.taobao.windmill.bundle.network.request.bonus;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.network.AsyncMtopClient;
import app.network.ResultListener;

import java.io.Serializable;

public class CompleteTaskClient extends AsyncMtopClient {

    public CompleteTaskClient(BonusTaskParams params, ResultListener<JSONObject> listener) {
        super(params, listener);
    }

    @Override
    protected String getApiName() {
        return "mtop.taobao.miniapp.task.complete";
    }

    @Override
    protected String getApiVersion() {
        return "1.0";
    }

    @Override
    protected Serializable parseSuccess(String responseJson) {
        return parseData(responseJson);
    }

    @Override
    protected Serializable parseFallback(String responseJson) {
        return emptyResult(responseJson);
    }

    /**
     * Returns null for an empty body or for a missing or empty data object, so callers get either
     * a non-empty JSONObject or null.
     */
    protected JSONObject parseData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject = JSON.parseObject(json);
        JSONObject dataObject = jsonObject.getJSONObject("data");
        return dataObject == null || dataObject.isEmpty() ? null : dataObject;
    }

    protected JSONObject emptyResult(String json) {
        return null;
    }
}
