package com.baidu.sapi2.shell.callback;

/**
 * Stand-in for the passport SDK's older request callback (com.baidu.sapi2.shell.callback).
 */
public interface SapiCallBack<R> {
    void onSuccess(R response);

    void onNetworkFailed();

    void onSystemError(int errno);
}
