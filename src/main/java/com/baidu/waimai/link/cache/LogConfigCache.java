package com.baidu.waimai.link.cache;

import android.content.Context;

/**
 * Keeps the folder of the long link's log files, in the store that app.dialog.LogConfig2 reads.
 */
public final class LogConfigCache {
    private static final String NAME = "link_log_config";
    private static final String KEY_PATH = "log_path";

    public static String getLinkPushPath(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(KEY_PATH, "");
    }

    public static void setLinkPushPath(Context context, String path) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(KEY_PATH, path).apply();
    }
}
