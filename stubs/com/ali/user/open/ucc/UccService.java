package com.ali.user.open.ucc;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the member sign-in SDK (com.ali.user.open.ucc), which no registry serves. Signing in with another site's account
 * is not available here: trust login, bind and unbind answer with a failure.
 */
public class UccService {
    /** The code of a failure because the service is not there. */
    public static final int ERROR_NOT_AVAILABLE = -1;
    private UccDataProvider uccDataProvider;

    public void setUccDataProvider(UccDataProvider provider) {
        uccDataProvider = provider;
    }

    public UccDataProvider getUccDataProvider() {
        return uccDataProvider;
    }

    public void trustLogin(Activity activity, String site, UccCallback callback) {
        fail(site, callback);
    }

    public void trustLogin(Activity activity, String site, Map<String, String> params, UccCallback callback) {
        fail(site, callback);
    }

    public void bind(Activity activity, String site, Map<String, String> params, UccCallback callback) {
        fail(site, callback);
    }

    public void unbind(String site, UccCallback callback) {
        fail(site, callback);
    }

    private static void fail(String site, UccCallback callback) {
        if (callback != null) {
            callback.onFail(site, ERROR_NOT_AVAILABLE, "member service not available");
        }
    }
}
