/*
 * Drives Huawei HMS push through HMSAgent as a single PushChannel instance. attach initialises the
 * agent with the app-wide Application. start connects and switches on both notification and normal
 * messages, and stop destroys the agent and switches both off. The connect result decides what
 * follows: success requests a token, a fixed set of codes calls register(), and the rest are only
 * logged. This channel keeps no token: getToken returns "" and setToken ignores its input.
 */
package me.ele.mt.taco;

import android.app.Application;
import android.content.Context;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.push.TokenResult;

import app.network.TacoLog;
import me.ele.mt.taco.push.PushChannel;
import me.ele.mt.taco.push.PushManager2;

public class HuaweiPushChannel extends PushChannel {

    private static HuaweiPushChannel instance = new HuaweiPushChannel();

    public static HuaweiPushChannel flushPending() {
        return instance;
    }

    /** The shared instance, under the name the push set-up asks for it. */
    public static HuaweiPushChannel getInstance() {
        return instance;
    }

    private HuaweiPushChannel() {}

    @Override
    public void attach(Context context, PushManager2 manager) {
        super.attach(context, manager);
        // The context comes from the foundation Application, not from the context argument, and it
        // is cast to android.app.Application, so any other type throws ClassCastException.
        HMSAgent.init((Application) me.ele.foundation.Application.getApplicationContext());
    }

    /**
     * Takes the same connect path as start but does not change whether messages are received, and
     * it logs first.
     */
    public void connect(){
        TacoLog.getNamedLogger("hw").log("connecting");
        HMSAgent.connect(null, new ConnectHandler() {
            @Override
            public void onConnect(int resultCode) {
                onConnectResult(resultCode);
            }
        });
    }

    /**
     * A resultCode of 0 is the only success case.
     */
    private void onConnectResult(int resultCode) {
        if (resultCode == 0) {
            TacoLog.getNamedLogger("hw").log("connect success");
            // Once connected, a token is requested from HMSAgent.Push.
            HMSAgent.Push.getToken(new GetTokenHandler() {
                @Override
                public void onResult(int i, TokenResult tokenResult) {

                }
            });
        } else if (resultCode == 6002
                || resultCode == 6003
                || resultCode == 6004
                || resultCode == 6005
                || resultCode == 907135700
                || resultCode == 907135701
                || resultCode == 907135702
                || resultCode == 907135703
                || resultCode == 21
                || resultCode == 1
                || resultCode == 3
                || resultCode == 9
                || resultCode == 2) {
            // 这些错误码时重新注册
            register();
            TacoLog.getNamedLogger("hw").log("error " + resultCode);
        } else {
            TacoLog.getNamedLogger("hw").log("error " + resultCode);
        }
    }

    @Override
    public String getChannelName() {
        return "HWPush";
    }

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public String getVersion() {
        return "2.4.0.300";
    }

    @Override
    public void setToken(Context context, String token) {
        // do nothing
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void start(Context context) {
        // The connect callback goes to onConnectResult. The enableMessages calls below run after
        // connect returns, not from inside onConnect.
        HMSAgent.connect(null, new ConnectHandler() {
            @Override
            public void onConnect(int resultCode) {
                onConnectResult(resultCode);
            }
        });
        // The first argument picks the kind: true is notification messages and false is normal
        // messages.
        enableMessages(true, true);
        enableMessages(false, true);
    }

    @Override
    public void stop(Context context) {
        // The agent is destroyed before both message kinds are switched off.
        HMSAgent.destroy();
        enableMessages(true, false);
        enableMessages(false, false);
    }

    /**
     * Each call is wrapped in its own try, so a failure while switching one message kind is
     * swallowed and does not stop the call for the other kind.
     */
    private void enableMessages(boolean notifyMsg, boolean enable) {
        try {
            if (notifyMsg) {
                HMSAgent.Push.enableReceiveNotifyMsg(enable);
            } else {
                HMSAgent.Push.enableReceiveNormalMsg(enable);
            }
        } catch (Exception ex) {

        }

    }
}
