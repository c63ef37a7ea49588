/*
 * Reads and writes string and long values in one private preferences file opened through the
 * application-wide context. When that context is null, writes are silently dropped and reads
 * return the caller's default.
 */
package me.ele.util;

import android.content.Context;
import android.content.SharedPreferences;

import me.ele.foundation.Application;

public class SharedPreferencesUtils {
    public static final String SP_KEY_APPLIST_DATE = "applist_date";
    private static final String SP_PREFIX = "me_ele_imf_";
    private static final String SP__FILE_NAME = "sp_eleme_foundation";

    /**
     * Prefixes the requested name, so for example "cache" opens the file "me_ele_imf_cache".
     */
    public static SharedPreferences provideUnified(Context context, String name, int mode) {
        return context.getSharedPreferences(SP_PREFIX + name, mode);
    }

    public static SharedPreferences getSharedPreferences() {
        Context context = Application.getApplicationContext();
        // Returns null when no application context is available, and every accessor below checks
        // for that.
        return context != null ? context.getSharedPreferences(SP__FILE_NAME, Context.MODE_PRIVATE) : null;
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = getSharedPreferences();
        if (sp != null) {
            // apply updates the in-memory copy at once and writes to disk asynchronously.
            sp.edit().putString(key, value).apply();
        }
    }

    public static String getString(String key, String def) {
        SharedPreferences sp = getSharedPreferences();
        return sp != null ? sp.getString(key, def) : def;
    }

    public static void putLong(String key, long value) {
        SharedPreferences sp = getSharedPreferences();
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    public static long getLong(String key, long def) {
        SharedPreferences sp = getSharedPreferences();
        return sp != null ? sp.getLong(key, def) : def;
    }
}
