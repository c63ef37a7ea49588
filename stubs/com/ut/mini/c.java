package com.ut.mini;

import android.app.Application;

/**
 * Stand-in for the user-track SDK's entry point under its short name: a() is the instance,
 * a(app, config) sets it up, b() and e() give the default tracker, d() turns tracking on.
 */
public class c {

    private static final c INSTANCE = new c();

    private a config;
    private boolean on;

    public static c a() {
        return INSTANCE;
    }

    public void a(Application application, a config) {
        this.config = config;
    }

    public UTTracker b() {
        return UTAnalytics.getInstance().getDefaultTracker();
    }

    public void d() {
        on = true;
    }

    public UTTracker e() {
        return UTAnalytics.getInstance().getDefaultTracker();
    }
}
