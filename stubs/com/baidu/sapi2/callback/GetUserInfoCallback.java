package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SapiResult;

/**
 * Stand-in for the passport SDK's user-info callback (com.baidu.sapi2.callback).
 */
public abstract class GetUserInfoCallback {
    public abstract void onStart();

    public abstract void onFinish();

    public abstract void onSuccess(SapiResult result);

    public abstract void onFailure(SapiResult result);

    public abstract void onBdussExpired(SapiResult result);
}
