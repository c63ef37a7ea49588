/*
 * Stores plugin MD5 strings in the default shared preferences: one key for the whole plugin list
 * and "<id>_md5" for each plugin, e.g. "foo_md5" for id "foo". Getters return "" when nothing is
 * stored, so the first comparison against a real MD5 always differs. Writes use apply, so the
 * in-memory value changes at once and the disk write follows in the background.
 */
package com.rallavik.router.reactnative;

import android.preference.PreferenceManager;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;

public class ReactPluginManagerPreferences {

    private static final String RN_PLUGIN_MD5 = "rn_plugin_md5";

    public static void setAllPlugMd5(String md5){
        PreferenceManager.getDefaultSharedPreferences(HostBridge.getApplicationContext()).edit().putString(RN_PLUGIN_MD5, md5).apply();
    }

    public static String getAllPlugMd5(){
        return PreferenceManager.getDefaultSharedPreferences(HostBridge.getApplicationContext()).getString(RN_PLUGIN_MD5, "");
    }

    public static void setPlugMd5(String key,String md5){
        PreferenceManager.getDefaultSharedPreferences(HostBridge.getApplicationContext()).edit().putString(key + "_md5", md5).apply();
    }

    public static String getPlugMd5(String key){
        return PreferenceManager.getDefaultSharedPreferences(HostBridge.getApplicationContext()).getString(key + "_md5", "");
    }

}
