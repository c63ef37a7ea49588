package com.baidu.lbs.waimai.woodylibrary;

import android.content.Context;

/**
 * What WoodyManager was started with: the application context the log library reads app details
 * from, and whether its uploads go over https.
 */
public final class WoodyEnvironment {
    private static Context context;
    private static boolean httpsEnable = true;

    private WoodyEnvironment() {
    }

    static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    static void setHttpsEnable(boolean enable) {
        httpsEnable = enable;
    }

    public static boolean isHttpsEnable() {
        return httpsEnable;
    }
}
