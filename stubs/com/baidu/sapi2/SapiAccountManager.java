/*
 * Keeps one process-wide session: init reloads a saved account only when a bduss entry exists,
 * validate stores the account and calls the share listener if one is registered, and logout clears
 * it. Without a configuration carrying a context, nothing is saved or loaded. Validating an
 * account whose bduss is null saves no bduss entry, so that session is gone after the next init.
 */
package com.baidu.sapi2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the passport SDK's session manager (com.baidu.sapi2), which no registry serves.
 * The sign-in service is not rebuilt: the session is the account that the stand-in SapiWebView
 * signed in, kept in preferences until logout.
 */
public class SapiAccountManager {
    private static final String PREFS = "sapi_stand_in_session";
    private static final SapiAccountManager INSTANCE = new SapiAccountManager();
    private static SilentShareListener silentShareListener;

    private SapiConfiguration configuration;
    private SapiAccount session;
    private final SapiAccountService accountService = new SapiAccountService(this);

    public interface SilentShareListener {
        void onSilentShare();
    }

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    public static void registerSilentShareListener(SilentShareListener listener) {
        silentShareListener = listener;
    }

    public static void unregisterSilentShareListener() {
        silentShareListener = null;
    }

    public synchronized void init(SapiConfiguration configuration) {
        this.configuration = configuration;
        session = null;
        SharedPreferences prefs = prefs();
        if (prefs != null && prefs.contains("bduss")) {
            SapiAccount account = new SapiAccount();
            account.uid = prefs.getString("uid", null);
            account.username = prefs.getString("username", null);
            account.displayname = prefs.getString("displayname", null);
            account.bduss = prefs.getString("bduss", null);
            account.ptoken = prefs.getString("ptoken", null);
            account.stoken = prefs.getString("stoken", null);
            session = account;
        }
    }

    public SapiConfiguration getSapiConfiguration() {
        return configuration;
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }

    public synchronized boolean isLogin() {
        return session != null;
    }

    public synchronized SapiAccount getSession() {
        return session;
    }

    /**
     * One field of the session by its name (uid, username, displayname, bduss, ptoken, stoken);
     * null when signed out or unknown.
     */
    public synchronized String getSession(String key) {
        if (session == null || key == null) {
            return null;
        }
        switch (key) {
            case "uid":
                return session.uid;
            case "username":
                return session.username;
            case "displayname":
                return session.displayname;
            case "bduss":
                return session.bduss;
            case "ptoken":
                return session.ptoken;
            case "stoken":
                return session.stoken;
            default:
                return null;
        }
    }

    /**
     * Makes the account the current session and keeps it.
     */
    public synchronized void validate(SapiAccount account) {
        session = account;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString("uid", account.uid).putString("username", account.username)
                    .putString("displayname", account.displayname).putString("bduss", account.bduss)
                    .putString("ptoken", account.ptoken).putString("stoken", account.stoken).apply();
        }
        if (silentShareListener != null) {
            silentShareListener.onSilentShare();
        }
    }

    public synchronized void logout() {
        session = null;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }

    private SharedPreferences prefs() {
        if (configuration == null || configuration.context == null) {
            return null;
        }
        return configuration.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
