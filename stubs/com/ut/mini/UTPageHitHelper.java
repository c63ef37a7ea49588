package com.ut.mini;

import android.app.Activity;

/** Stand-in for the user-track SDK's page helper. */
public class UTPageHitHelper {

    private static final UTPageHitHelper INSTANCE = new UTPageHitHelper();

    public static UTPageHitHelper getInstance() {
        return INSTANCE;
    }

    public void pageDestroyed(Object page) {
        UTAnalytics.getInstance().getDefaultTracker().skipPage(page);
    }

    public String getPageUrl(Activity activity) {
        return activity == null ? "" : activity.getClass().getName();
    }
}
