package com.tencent.mobileqq.openpay.api;

import android.content.Context;

/**
 * Stand-in for the QQ wallet open SDK's factory (com.tencent.mobileqq.openpay), which no registry
 * serves, under the name its callers give it: a(context, appId) makes the api for that app id.
 */
public class OpenApiFactory {
    public static IOpenApi a(Context context, String appId) {
        return new IOpenApi();
    }
}
