/*
 * Stand-in for Huawei's HMS agent (the vendor push SDK), which no registry serves. There are no
 * Huawei mobile services on this machine: connect reports NO_SERVICE, so no token is asked for.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {

    /** The result code of connect when the services are missing. */
    public static final int NO_SERVICE = -1000;

    private static Application application;

    private HMSAgent() {
    }

    public static boolean init(Application app) {
        application = app;
        return app != null;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        if (handler != null) {
            handler.onConnect(NO_SERVICE);
        }
    }

    public static void destroy() {
        application = null;
    }

    public static final class Push {
        private static boolean notifyMsgEnabled = true;
        private static boolean normalMsgEnabled = true;

        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            if (handler != null) {
                handler.onResult(NO_SERVICE, null);
            }
        }

        public static void enableReceiveNotifyMsg(boolean enable) {
            notifyMsgEnabled = enable;
        }

        public static void enableReceiveNormalMsg(boolean enable) {
            normalMsgEnabled = enable;
        }
    }
}
