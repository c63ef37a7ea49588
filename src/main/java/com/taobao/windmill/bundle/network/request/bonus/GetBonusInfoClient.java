/*
 * Synchronous MTOP client for the user task list API, version 1.0, that turns the response's data
 * object into a BonusInfo which also keeps the raw data JSON. Fallback responses always yield
 * null.
 */
package com.taobao.windmill.bundle.network.request.bonus;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.network.SyncMtopClient;

import java.io.Serializable;

public class GetBonusInfoClient extends SyncMtopClient {
    private static final String TAG = "SyncGetBonusInfoClient";

    public GetBonusInfoClient(BonusInfoParams params) {
        super(params);
    }

    @Override
    protected String getApiName() {
        return "mtop.taobao.miniapp.user.task.list";
    }

    @Override
    protected String getApiVersion() {
        return "1.0";
    }

    @Override
    protected Serializable parseSuccess(String responseJson) {
        return parseBonusInfo(responseJson);
    }

    @Override
    protected Serializable parseFallback(String responseJson) {
        return emptyResult(responseJson);
    }

    /**
     * Yields null for an empty body, a missing or empty data object, or a failed conversion.
     */
    protected BonusInfo parseBonusInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject = JSON.parseObject(json);
        JSONObject dataObject = jsonObject.getJSONObject("data");
        if (dataObject == null || dataObject.isEmpty()) {
            return null;
        }
        BonusInfo info = null;
        // A conversion failure is logged and swallowed, leaving info null rather than throwing to
        // the caller.
        try {
            info = dataObject.toJavaObject(BonusInfo.class);
        } catch (Exception e) {
            Log.e(TAG, "configSuccessResponse: ", e);
        }
        if (info != null) {
            // Keeps the data object serialized back to a string so the full server payload stays
            // available beyond the mapped fields.
            info.originData = dataObject.toJSONString();
        }
        return info;
    }

    protected BonusInfo emptyResult(String json) {
        return null;
    }
}
