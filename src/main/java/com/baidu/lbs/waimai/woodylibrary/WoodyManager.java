package com.baidu.lbs.waimai.woodylibrary;

import android.content.Context;

/**
 * Starts the woody log library: keeps the context for it, resolves the log directory and installs
 * the crash reporter (LogConfig.init), then turns logging on or off.
 */
public final class WoodyManager {
    private WoodyManager() {
    }

    public static void init(Context context, boolean logEnabled) {
        Context appContext = context.getApplicationContext();
        WoodyEnvironment.setContext(appContext);
        LogConfig.init(appContext);
        LogConfig.enabled = logEnabled;
    }

    public static void setHttpsEnable(boolean enable) {
        WoodyEnvironment.setHttpsEnable(enable);
    }
}
