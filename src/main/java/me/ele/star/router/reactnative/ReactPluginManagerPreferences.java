/*
 * Keeps plugin checksum strings in the app's default shared preferences: one combined value under
 * RN_PLUGIN_MD5, and one per plugin under the plugin id followed by _md5. Setters use apply(),
 * which writes to disk asynchronously. Getters return an empty string when nothing has been
 * stored.
 */
package me.ele.star.router.reactnative;

import android.preference.PreferenceManager;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.UserSession;

public class ReactPluginManagerPreferences {
    /**
     * Key for the combined value only; per-plugin keys are built from the plugin id instead.
     */
    public static final String RN_PLUGIN_MD5 = "rn_plugin_md5";
    public ReactPluginManagerPreferences() {
        InstantFixClassMap.get(2926, 19052);
    }

    public static void setAllPlugMd5(String str) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2926, 19053);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19053, str);
        } else {
            PreferenceManager.getDefaultSharedPreferences(UserSession.getContext()).edit().putString(RN_PLUGIN_MD5, str).apply();
        }
    }

    public static String getAllPlugMd5() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2926, 19054);
        // Returns an empty string, not null, when no combined value was ever set.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19054, new Object[0]) : PreferenceManager.getDefaultSharedPreferences(UserSession.getContext()).getString(RN_PLUGIN_MD5, "");
    }

    public static void setPlugMd5(String pluginId, String md5) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2926, 19055);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19055, pluginId, md5);
        } else {
            // For plugin id abc the key is abc_md5; getPlugMd5 reads the same key.
            PreferenceManager.getDefaultSharedPreferences(UserSession.getContext()).edit().putString(pluginId + "_md5", md5).apply();
        }
    }

    public static String getPlugMd5(String str) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2926, 19056);
        // Returns an empty string when no checksum was stored for this id.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19056, str) : PreferenceManager.getDefaultSharedPreferences(UserSession.getContext()).getString(str + "_md5", "");
    }
}
