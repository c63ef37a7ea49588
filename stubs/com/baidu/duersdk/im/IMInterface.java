package com.baidu.duersdk.im;

import android.content.Context;

import com.baidu.duersdk.CommonInterface;

import org.json.JSONObject;

/**
 * Stand-in for a piece of the voice SDK (com.baidu.duersdk.im), which no registry serves: instant messages.
 */
public interface IMInterface extends CommonInterface {
    enum LoginState {
        NOT_LOGIN, LOGINING, LOGINED
    }

    boolean isIMEnable();

    void registIMSDK(Context appContext, String name, String pwd, IMRegisterListener listener);

    void sendMessage(Context context, JSONObject json, IMSendMessageListener listener);

    void registerReceiveListener(IMReceiverMessageListener receiverMsgListener);

    LoginState getImLoginStatus(Context context);
}
