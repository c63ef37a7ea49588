/*
 * Implements IMInterface without any messaging. IM is reported disabled and unavailable, and the
 * login state is always NOT_LOGIN. Sends and listener registrations are dropped without calling
 * the listeners.
 */
package com.baidu.duersdk.im;

import android.content.Context;

import com.baidu.duersdk.utils.AppLogger;

import org.json.JSONObject;

public class NullIMImpl implements IMInterface{

    public NullIMImpl(Context context) {

    }

    @Override
    public boolean isIMEnable() {
        return false;
    }

    @Override
    public void registIMSDK(Context appContext, String name,String pwd, IMRegisterListener listener) {
        // Registration only writes a warning log; the listener is never told of success or
        // failure.
        AppLogger.w("SDFASFD","");
    }

    @Override
    public void sendMessage(Context context,JSONObject json,IMSendMessageListener listener) {

    }

    @Override
    public void registerReceiveListener(IMReceiverMessageListener receiverMsgListener) {

    }

    @Override
    public IMInterface.LoginState getImLoginStatus(Context context) {
        return IMInterface.LoginState.NOT_LOGIN;
    }



    @Override
    public void destory() {

    }

    @Override
    public boolean isAvailable() {
        return false;
    }

}
