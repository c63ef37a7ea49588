package gpt;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.lbs.waimai.WaimaiApplication;

/**
 * Remembers per shop which announcement board the user has already seen, across launches.
 */
public final class AnnounceCache {
    private static final String PREFS_NAME = "shop_announce";

    private AnnounceCache() {
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** The stored value, or "" when nothing was stored under the key. */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    private static SharedPreferences prefs() {
        return WaimaiApplication.getInstance().getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
