/*
 * Synchronous MTOP client that calls the add-favorite API, version 1.0, with FavorParams and
 * reports the data object's result flag as a Boolean. The request is marked as needing ecode and a
 * session, and fallback responses always give null.
 */
package com.taobao.windmill.bundle.network.request.favor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.network.SyncMtopClient;

import java.io.Serializable;

import mtopsdk.mtop.domain.MtopRequest;

public class AddFavorDirectRequest extends SyncMtopClient {

    public AddFavorDirectRequest(FavorParams params) {
        super(params);
    }

    @Override
    public String getApiName() {
        return getApiName6();
    }

    @Override
    protected String getApiVersion() {
        return "1.0";
    }

    /**
     * Static so the API name can be read without an instance; getApiName returns this same value.
     */
    public static String getApiName6() {
        return "mtop.taobao.miniapp.user.add.favorite";
    }

    @Override
    protected void fillRequest(MtopRequest mtopRequest) {
        super.fillRequest(mtopRequest);
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
    }

    @Override
    protected Serializable parseSuccess(String responseJson) {
        return parseFavorResult(responseJson);
    }

    @Override
    protected Serializable parseFallback(String responseJson) {
        return emptyResult(responseJson);
    }

    /**
     * Returns null for an empty body or a missing or empty data object; otherwise getBooleanValue
     * gives false when result is absent, so non-empty data lacking it reads as false, not null.
     */
    protected Boolean parseFavorResult(String responseJson) {
        if (TextUtils.isEmpty(responseJson)) {
            return null;
        }
        JSONObject jsonObject = JSON.parseObject(responseJson);
        JSONObject dataObject = jsonObject.getJSONObject("data");
        return (dataObject == null || dataObject.isEmpty()) ?
            null : dataObject.getBooleanValue("result");

    }

    protected Boolean emptyResult(String json) {
        return null;
    }
}
