package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

/**
 * Stand-in for the vivo push SDK's set-up (com.vivo.push), which no registry serves, under the name its callers give it.
 * There is no push service to set up, so b() raises VivoPushException; turning push on or off
 * and binding an alias (a(listener), b(listener), a(alias, listener)) report the code that the
 * SDK gives when the service is missing, and no registration id (d()) is ever issued.
 */
public class d {
    private static d instance;

    public static synchronized d a(Context context) {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    /** The state code the listeners get when there is no push service. */
    public static final int NO_SERVICE = -1;

    public void b() throws VivoPushException {
        throw new VivoPushException("vivo push is not available");
    }

    public void a(a listener) {
        listener.a(NO_SERVICE);
    }

    public void b(a listener) {
        listener.a(NO_SERVICE);
    }

    public void a(String alias, a listener) {
        listener.a(NO_SERVICE);
    }

    public String d() {
        return null;
    }
}
