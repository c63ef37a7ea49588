/*
 * Wraps reads and writes of string values in the private "SHAREDPREF_SETTING" preferences file,
 * tolerating a null context or preferences object.
 */
package me.ele.star.waimaihostutils.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefsHelper {
    public static final String prefsName = "SHAREDPREF_SETTING";

    public static final String androidIdKey = "key_android_id";

    /**
     * 获取Preferences
     *
     * @param context
     * @return
     */
    public static SharedPreferences getSharedPrefs(Context context) {
        if (context == null) {
            // Callers may receive null here; saveString and getString both accept a null
            // SharedPreferences.
            return null;
        }
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static void saveString(SharedPreferences sp, String key, String value) {
        if (sp != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            // apply() writes asynchronously; a null sp or an empty key skips the write.
            editor.apply();
        }
    }

    public static String getString(SharedPreferences sp, String key, String defaultValue) {
        if (sp != null && !TextUtils.isEmpty(key)) {
            return sp.getString(key, defaultValue);
        }
        // Returns null, not defaultValue, when sp is null or the key is empty.
        return null;
    }
}
