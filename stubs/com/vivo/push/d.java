package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

/**
 * Stand-in for the vivo push SDK's set-up (com.vivo.push), which no registry serves, under the name its callers give it.
 * There is no push service to set up, so b() raises VivoPushException.
 */
public class d {
    private static d instance;

    public static synchronized d a(Context context) {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    public void b() throws VivoPushException {
        throw new VivoPushException("vivo push is not available");
    }
}
