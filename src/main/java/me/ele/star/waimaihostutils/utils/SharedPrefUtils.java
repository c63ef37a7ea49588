/*
 * Reads the relocation window bounds as longs from the default preferences through
 * SharedPrefsUtil2, passing 0 as the default for each key. The refresh interval comes from
 * CommentProvider instead.
 */
package me.ele.star.waimaihostutils.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.network.SharedPrefsUtil2;

/**
 * The home page's back-from-background intervals, in milliseconds. The relocation window
 * [start, end) is empty until its keys are stored.
 */
public class SharedPrefUtils {
    /**
     * These are public so that code storing the window can write under the same keys these getters
     * read.
     */
    public static final String KEY_RELOCATION_INTERVAL_START = "KEY_RELOCATION_INTERVAL_START";
    public static final String KEY_RELOCATION_INTERVAL_END = "KEY_RELOCATION_INTERVAL_END";

    public static long getRelocationIntervalStart(Context context) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        return SharedPrefsUtil2.getLong(sp, KEY_RELOCATION_INTERVAL_START, 0L);
    }

    public static long getRelocationIntervalEnd(Context context) {
        SharedPreferences sp = SharedPrefsUtil2.getDefaultPrefs(context);
        return SharedPrefsUtil2.getLong(sp, KEY_RELOCATION_INTERVAL_END, 0L);
    }

    public static long getRefreshInterval(Context context) {
        return CommentProvider.getNeedRefreshIntervalTime(context);
    }
}
