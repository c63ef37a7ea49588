package com.taobao.windmill.bridge;

import com.taobao.windmill.rt.runtime.AppRuntime;

/**
 * Hands the messages that a worker sends through the native bridge to the app instance they are
 * for (the app runtime finds it by id).
 */
public class MessageDispatcher {

    private static final MessageDispatcher INSTANCE = new MessageDispatcher();

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    public void send(String destAppContext, String message) {
        AppRuntime.getInstance().notifyApp(destAppContext, message);
    }

    public void dispatch(String destAppContext, String srcContext, String message, String trace) {
        AppRuntime.getInstance().notifyApp(destAppContext, message);
    }

    /** Delivers the message; the app side gives no answer back to the worker, so this is null. */
    public byte[] dispatchSync(String destAppContext, String srcContext, String message) {
        AppRuntime.getInstance().notifyApp(destAppContext, message);
        return null;
    }
}
