/*
 * Reads and writes strings, floats and booleans in one private preferences file; each save is
 * applied asynchronously, so a failed write is not reported.
 */
package com.baidu.duersdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the voice SDK's settings store (com.baidu.duersdk.utils), which no registry serves:
 * plain values in the SDK's preferences file.
 */
public final class PreferenceUtil {
    private static final String NAME = "duersdk_preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static float getFloat(Context context, String key, float defValue) {
        return prefs(context).getFloat(key, defValue);
    }

    public static void saveFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
