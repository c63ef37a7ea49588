/*
 * Asynchronous MTOP client for the is-my-favor API, version 1.0, that maps the response's data
 * object onto a CheckFavorModel. Success and fallback bodies are parsed the same way, and both the
 * success and error callbacks go through parseResponse, so an error response whose body still
 * carries data reaches the listener as a result.
 */
package com.taobao.windmill.bundle.network.request.favor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.network.AsyncMtopClient;
import app.network.ResultListener;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import com.taobao.windmill.service.AppInfoProvider;

public class CheckFavorRequest extends AsyncMtopClient {
    public CheckFavorRequest(FavorParams params, ResultListener<CheckFavorModel> listener) {
        super(params, listener);
    }

    /**
     * Thin wrapper over send(); the request goes out with the params and listener given to the
     * constructor.
     */
    public void send3() {
        send();
    }

    @Override
    protected String getApiVersion() {
        return "1.0";
    }

    @Override
    protected String getApiName() {
        return "mtop.taobao.miniapp.is.my.favor";
    }

    /**
     * Null for an empty body or a missing or empty data object; otherwise the data is serialized
     * and parsed again by fastjson into a CheckFavorModel.
     */
    protected CheckFavorModel parseCheckFavorModel(String responseJson) {
        if (TextUtils.isEmpty(responseJson)) {
            return null;
        }
        JSONObject jsonObject = JSON.parseObject(responseJson);
        JSONObject dataObject = jsonObject.getJSONObject("data");
        if (dataObject == null || dataObject.isEmpty()) {
            return null;
        }
        return JSON.parseObject(dataObject.toJSONString(), CheckFavorModel.class);
    }

    @Override
    protected Serializable parseSuccess(String responseJson) {
        return parseCheckFavorModel(responseJson);
    }

    /**
     * Used for fallback responses and applies the same null rules and mapping as
     * parseCheckFavorModel.
     */
    protected CheckFavorModel parseCheckFavorModelAlt(String responseJson) {
        if (TextUtils.isEmpty(responseJson)) {
            return null;
        }
        JSONObject jsonObject = JSON.parseObject(responseJson);
        JSONObject dataObject = jsonObject.getJSONObject("data");
        if (dataObject == null || dataObject.isEmpty()) {
            return null;
        }
        return JSON.parseObject(dataObject.toJSONString(), CheckFavorModel.class);
    }

    @Override
    protected Serializable parseFallback(String responseJson) {
        return parseCheckFavorModelAlt(responseJson);
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        // Without a listener the response is dropped without being parsed.
        if (listener != null) {
            try {
                AppInfoProvider.Result result = parseResponse(mtopResponse);
                // Only a response that is both unsuccessful and without data counts as an error; a
                // successful parse with null data still reaches onResult as null.
                if (!result.success && result.data == null) {
                    listener.onError(mtopResponse);
                } else {
                    listener.onResult(result.data);
                }
            } catch (Exception e) {
                // Any exception thrown while parsing is reported through listener.onError instead
                // of escaping the callback.
                listener.onError(mtopResponse);
            }
        }
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        if (listener != null) {
            try {
                // Applies the same decision as onSuccess, so data recovered from an error response
                // is still delivered through onResult.
                AppInfoProvider.Result result = parseResponse(mtopResponse);
                if (!result.success && result.data == null) {
                    listener.onError(mtopResponse);
                } else {
                    listener.onResult(result.data);
                }
            } catch (Exception e) {
                listener.onError(mtopResponse);
            }
        }
    }
}
