package com.baidu.sapi2.shell.listener;

/**
 * Stand-in for the passport SDK's sign-in result listener (com.baidu.sapi2.shell.listener).
 */
public abstract class AuthorizationListener {
    public abstract void onSuccess();

    public abstract void onFailed(int resultCode, String resultMsg);

    public boolean onForgetPwd() {
        return false;
    }
}
