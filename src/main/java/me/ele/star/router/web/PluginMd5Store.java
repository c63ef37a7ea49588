/*
 * Keeps MD5 strings in the app's default SharedPreferences, reached through the context held by
 * UserSession: one global value under MD5_KEY and one per plugin under the plugin id plus "_md5".
 * Setters write with apply(), so the value is visible in memory at once and reaches disk later.
 * Getters return "" when nothing has been saved.
 */
package me.ele.star.router.web;

import android.preference.PreferenceManager;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.UserSession;

public class PluginMd5Store {
    public static final String MD5_KEY = "web_plugin_md5";

    public PluginMd5Store() {
        InstantFixClassMap.get(3013, 19563);
    }

    public static void setMd5(String md5) {
        // If InstantFixClassMap yields a change object for this method, the call is handed to it
        // and nothing is written here; every method in these files follows the same pattern.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3013, 19564);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19564, md5);
        } else {
            PreferenceManager.getDefaultSharedPreferences(UserSession.getContext()).edit().putString(MD5_KEY, md5).apply();
        }
    }

    public static String getMd5() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3013, 19565);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19565, new Object[0]) : PreferenceManager.getDefaultSharedPreferences(UserSession.getContext()).getString(MD5_KEY, "");
    }

    public static void setPluginMd5(String pluginId, String md5) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3013, 19566);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19566, pluginId, md5);
        } else {
            // Key example: plugin id "shop" is stored under "shop_md5", separate from the global
            // MD5_KEY entry.
            PreferenceManager.getDefaultSharedPreferences(UserSession.getContext()).edit().putString(pluginId + "_md5", md5).apply();
        }
    }

    public static String getPluginMd5(String pluginId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3013, 19567);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19567, pluginId) : PreferenceManager.getDefaultSharedPreferences(UserSession.getContext()).getString(pluginId + "_md5", "");
    }
}
