package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

/**
 * Stand-in for the QQ wallet open SDK's api (com.tencent.mobileqq.openpay), which no registry
 * serves, under the names its callers give it. Mobile QQ is not installed here: a(feature) (is the
 * feature supported) answers false, so no payment is started and none is ever paid; a(request)
 * sends nothing and a(intent, listener) finds no response in the intent.
 */
public class IOpenApi {

    public boolean a(String feature) {
        return false;
    }

    public boolean a(PayApi request) {
        return false;
    }

    public void a(Intent intent, IOpenApiListener listener) {
    }
}
