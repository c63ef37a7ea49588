/*
 * Posts a certification data string as a form field, with the host session values as cookies, and
 * keeps the raw reply text. JSONHttpTask builds one, runs it synchronously and checks its body
 * itself.
 */
package com.baidu.lbs.waimai.waimaihostutils.task;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.Constants;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;

import java.io.IOException;

import okhttp3.Response;

public class CertificationTask extends HttpTask {

    private String responseResult = null;

    private Context context;

    public CertificationTask(HttpCallBack httpCallBack, Context context, String data) {
        super(httpCallBack, context, Constants.Net.CERT_URL);
        this.context = context;
        addFormParams("data", data);
        addCookie("ELEUSS", HostBridge.getEleUss());
        addCookie("ELEUID", HostBridge.getEleUid());
    }

    @Override
    public void processResponse(Response response) {
        // The body is read once into responseResult before onSuccess is called. If reading fails,
        // the result is null and onSuccess is skipped. A null body leaves the result unchanged.
        if (response.body() != null) {
            try {
                responseResult = response.body().string();
                onSuccess();
            } catch (IOException e) {
                e.printStackTrace();
                responseResult = null;
            }
        }
    }

    public String getResponseResult() {
        return responseResult;
    }
}
