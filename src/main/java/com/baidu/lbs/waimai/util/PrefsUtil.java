/*
 * Thin pass-throughs to SharedPreferences that read and write string values in the store that
 * SharedPrefsUtil returns.
 */
package com.baidu.lbs.waimai.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in the host's settings file (SharedPrefsUtil's).
 */
public final class PrefsUtil {
    public static SharedPreferences getPreferences(Context context) {
        return SharedPrefsUtil.getSharedPrefs(context);
    }

    public static String getString(SharedPreferences prefs, String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        // apply() changes the in-memory value at once and writes to disk in the background, so a
        // getString straight after sees the new value.
        prefs.edit().putString(key, value).apply();
    }
}
