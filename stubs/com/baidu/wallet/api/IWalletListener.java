package com.baidu.wallet.api;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the wallet SDK's host interface (com.baidu.wallet.api), which no registry serves:
 * what the wallet asks of the app that embeds it (login state, login screen, pages).
 */
public interface IWalletListener {
    int getLoginType();

    String getLoginToken();

    void login(ILoginBackListener listener);

    boolean isLogin();

    Map<String, String> getLoginData();

    void handlerWalletError(int errno);

    void startPage(String url);

    void onLoginChanaged(Context context, Map loginData);
}
