/*
 * Abstract base for asynchronous favorite requests that take FavorParams and report a Boolean: it
 * fixes the API version at 1.0, maps success bodies to the data object's result flag, and returns
 * null for fallback responses. Subclasses supply the API name.
 */
package com.taobao.windmill.bundle.network.request.favor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.network.AsyncMtopClient;
import app.network.ResultListener;

import java.io.Serializable;

public abstract class FavorBaseRequest extends AsyncMtopClient {
    public FavorBaseRequest(FavorParams params, ResultListener<Boolean> listener) {
        super(params, listener);
    }

    public void send2() {
        send();
    }

    @Override
    protected String getApiVersion() {
        return "1.0";
    }

    /**
     * Null for an empty body or a missing or empty data object; a result key absent from non-empty
     * data reads as false.
     */
    protected Boolean parseFavorResult(String responseJson) {
        if (!TextUtils.isEmpty(responseJson)) {
            JSONObject jsonObject = JSON.parseObject(responseJson);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            return (dataObject == null || dataObject.isEmpty()) ?
                null : dataObject.getBooleanValue("result");
        }
        return null;
    }

    @Override
    protected Serializable parseSuccess(String responseJson) {
        return parseFavorResult(responseJson);
    }

    @Override
    protected Serializable parseFallback(String responseJson) {
        return emptyResult(responseJson);
    }

    protected Boolean emptyResult(String json) {
        return null;
    }
}
