package com.baidu.lbs.waimai.hotfix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether a patch that failed to apply is tried again at the next start; kept in preferences.
 */
public class UpgradePatchRetry {
    private static UpgradePatchRetry instance;
    private final SharedPreferences prefs;

    private UpgradePatchRetry(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("upgrade_patch_retry", Context.MODE_PRIVATE);
    }

    public static synchronized UpgradePatchRetry getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradePatchRetry(context);
        }
        return instance;
    }

    public void setRetryEnable(boolean enable) {
        prefs.edit().putBoolean("retry_enable", enable).apply();
    }
}
