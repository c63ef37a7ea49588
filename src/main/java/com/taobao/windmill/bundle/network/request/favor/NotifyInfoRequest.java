/*
 * Asynchronous MTOP client for the relative notify info API, version 1.0, built from PatchStore
 * parameters; it returns the name string found under data.result, and null for fallback responses.
 */
package com.taobao.windmill.bundle.network.request.favor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.network.AsyncMtopClient;
import app.network.ResultListener;

import java.io.Serializable;

public class NotifyInfoRequest extends AsyncMtopClient {

    public NotifyInfoRequest(PatchStore params, ResultListener<String> listener) {
        super(params, listener);

    }

    @Override
    public String getApiName() {
        return getApiName4();
    }

    @Override
    protected String getApiVersion() {
        return "1.0";
    }

    public static String getApiName4(){
        return "mtop.taobao.miniapp.relative.notify.info.get";
    }
    /**
     * Walks from data to result and returns result.name; an empty body, or a missing or empty
     * object at either step, gives null, as does a result that has no name. For a body whose
     * data.result holds a name, the listener receives that string.
     */
    protected String parseName(String responseJson) {
        if (!TextUtils.isEmpty(responseJson)) {
            JSONObject jsonObject = JSON.parseObject(responseJson);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            if(dataObject == null || dataObject .isEmpty()){
                return null;
            }
            JSONObject result = dataObject.getJSONObject("result");
            return (result == null || result.isEmpty()) ?
                    null : result.getString("name");
        }
        return null;
    }


    @Override
    protected Serializable parseSuccess(String responseJson) {
        return parseName(responseJson);
    }
    @Override
    protected Serializable parseFallback(String responseJson) {
        return emptyResult(responseJson);
    }

    protected String emptyResult(String json) {
        return null;
    }


}
