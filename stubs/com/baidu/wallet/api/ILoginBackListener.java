package com.baidu.wallet.api;

/**
 * Stand-in for the wallet SDK's login-result callback (com.baidu.wallet.api), which no registry
 * serves: the app's login screen reports the result of a login that the wallet asked for.
 */
public interface ILoginBackListener {
    void onSuccess(int statusCode, String loginToken);

    void onFail(int statusCode, String errorMessage);
}
