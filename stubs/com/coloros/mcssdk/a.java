package com.coloros.mcssdk;

import android.content.Context;

import com.coloros.mcssdk.callback.PushCallback;

import java.util.List;

/**
 * Stand-in for the OPPO push SDK's manager (com.coloros.mcssdk), which no registry serves, under
 * the name its callers give it: c() is the shared instance, a(Context) tells whether the device
 * supports the push service (it doesn't here), a(context, key, secret, callback) registers, l()
 * and k() resume and pause push, a(aliases) sets the aliases, q() is the SDK version. With no
 * push service, registering never reports back.
 */
public class a {
    private static final a INSTANCE = new a();

    public static a c() {
        return INSTANCE;
    }

    public static boolean a(Context context) {
        return false;
    }

    public void a(Context context, String appKey, String appSecret, PushCallback callback) {
    }

    public void l() {
    }

    public void k() {
    }

    public void a(List<String> aliases) {
    }

    public String q() {
        return "";
    }
}
