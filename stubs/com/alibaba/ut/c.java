package com.alibaba.ut;

import android.app.Application;

/**
 * Stand-in for the set-up entry of Alibaba's UT analytics SDK (not served by any registry): the
 * app's UtAnalyticsInit calls it once with the Application. Analytics SDKs get plain stand-ins,
 * so this only keeps the Application it was given.
 */
public final class c {

    private static Application application;

    private c() {
    }

    public static void a(Application app) {
        application = app;
    }
}
