package com.taobao.login4android.api;

import android.content.Context;

import com.taobao.login4android.broadcast.LoginAction;

/**
 * Stand-in for the Taobao login SDK (a sign-in service; served by no registry). No Taobao account
 * can sign in here: login() answers NOTIFY_LOGIN_FAILED, there is never a session, and logout()
 * answers NOTIFY_LOGOUT.
 */
public class Login {

    public static void login(boolean showUi) {
        broadcast(LoginAction.NOTIFY_LOGIN_FAILED);
    }

    public static void logout(boolean showUi) {
        broadcast(LoginAction.NOTIFY_LOGOUT);
    }

    public static String getSid() {
        return null;
    }

    public static String getNick() {
        return null;
    }

    public static String getUserId() {
        return null;
    }

    private static void broadcast(LoginAction action) {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            java.lang.reflect.Method send = com.taobao.login4android.broadcast.LoginBroadcastHelper.class
                    .getDeclaredMethod("send", Context.class, LoginAction.class);
            send.setAccessible(true);
            send.invoke(null, app, action);
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
