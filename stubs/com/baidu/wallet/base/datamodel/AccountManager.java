package com.baidu.wallet.base.datamodel;

import android.content.Context;

/**
 * Stand-in for the wallet SDK's account store (com.baidu.wallet.base.datamodel), which no registry
 * serves: it keeps the login type and token the wallet was given.
 */
public class AccountManager {
    private static AccountManager instance;
    private int loginType;
    private String token;

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public synchronized void saveBdussOrToken(int loginType, String token) {
        this.loginType = loginType;
        this.token = token;
    }

    public synchronized void logout() {
        loginType = 0;
        token = null;
    }

    public synchronized String getToken() {
        return token;
    }
}
