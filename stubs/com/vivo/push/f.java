package com.vivo.push;

import android.content.Context;

/**
 * Stand-in for the vivo push SDK's client (com.vivo.push), which no registry serves, under the name its callers give it.
 * This device has no vivo push service: h() (is it supported) answers false.
 */
public class f {
    private static f instance;

    public static synchronized f a(Context context) {
        if (instance == null) {
            instance = new f();
        }
        return instance;
    }

    /** Starts the client. */
    public void a() {
    }

    /** The push service's version; none here. */
    public String o() {
        return "";
    }

    /** Whether this device supports the push service. */
    public boolean h() {
        return false;
    }
}
