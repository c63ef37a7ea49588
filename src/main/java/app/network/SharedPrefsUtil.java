/*
 * Static string storage in the private SharedPreferences file named by PREFS_NAME, opened on first
 * use.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;

class SharedPrefsUtil {
    private static final String PREFS_NAME = "SharedPreUtil";
    /**
     * Opened with the first context passed in; later contexts do not reopen it.
     */
    private static SharedPreferences prefs;

    private static void ensurePrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    public static boolean putString(String key, String value, Context context) {
        ensurePrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    public static String getString(String key, Context context) {
        ensurePrefs(context);
        // A missing key reads as an empty string.
        return prefs.getString(key, "");
    }
}
