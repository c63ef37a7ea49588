package com.taobao.login4android.broadcast;

/** Stand-in for the Taobao login SDK's broadcast actions (served by no registry). */
public enum LoginAction {
    NOTIFY_LOGIN_SUCCESS, NOTIFY_LOGIN_FAILED, NOTIFY_LOGIN_CANCEL, NOTIFY_LOGOUT
}
