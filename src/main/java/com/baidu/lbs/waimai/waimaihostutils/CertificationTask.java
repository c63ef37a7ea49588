/*
 * Posts an RSA-encoded string as the form field "data" to a certification endpoint, sending the
 * session cookies, and keeps the raw response body text for the caller to read through
 * getResponseResult.
 */
package com.baidu.lbs.waimai.waimaihostutils;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;

import gpt.ExceptionLogger;

import java.io.IOException;

import okhttp3.Response;

public class CertificationTask extends HttpTask {

    private String responseResult = null;
    private Context context;

    public CertificationTask(HttpCallBack httpCallBack, Context context, String rsaString) {
        super(httpCallBack, context, "https://client.service.example/api/certification");
        this.context = context;
        addFormParams("data", rsaString);
        addCookie("BDUSS", HostBridge.getBDUSS());
        addCookie("stoken", HostBridge.getSTOKEN());
    }

    @Override
    public void processResponse(Response response) {
        // With no body, responseResult stays null and onSuccess is not called.
        if (response.body() != null) {
            try {
                responseResult = response.body().string();
                // Called only after the body is stored, so the callback can read it; an
                // IOException leaves the result null and skips onSuccess.
                onSuccess();
            } catch (IOException e) {
                ExceptionLogger.log(e);
                responseResult = null;
            }
        }
    }

    public String getResponseResult() {
        return responseResult;
    }

}
