package com.baidu.sapi2.shell.callback;

import com.baidu.sapi2.shell.response.SapiResponse;

/**
 * Stand-in for the passport SDK's older user-info callback (com.baidu.sapi2.shell.callback).
 */
public abstract class GetUserInfoCallBack implements SapiCallBack<SapiResponse> {
    public abstract void onBdussInvalid();

    public abstract void onFinish();
}
