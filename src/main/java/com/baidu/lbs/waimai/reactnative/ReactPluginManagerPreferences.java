/*
 * Stores the overall plugin md5 and one md5 per plugin in the default shared preferences; the
 * getters return "" when nothing is stored. Writes use apply, which updates memory at once and
 * writes to disk in the background.
 */
package com.baidu.lbs.waimai.reactnative;

import android.preference.PreferenceManager;

import com.baidu.lbs.waimai.app.WaimaiApplicationLike;

public class ReactPluginManagerPreferences {

    private static final String RN_PLUGIN_MD5 = "rn_plugin_md5";

    /**
     * 所有RN插件的MD5
     */
    public static void setAllPlugMd5(String md5) {
        PreferenceManager.getDefaultSharedPreferences(WaimaiApplicationLike.getInstance()).edit().putString(RN_PLUGIN_MD5, md5).apply();
    }

    public static String getAllPlugMd5() {
        return PreferenceManager.getDefaultSharedPreferences(WaimaiApplicationLike.getInstance()).getString(RN_PLUGIN_MD5, "");
    }

    /**
     * 单个RNPlugin的MD5
     */
    public static void setPlugMd5(String plugKey,String md5){
        // Plugin "abc" is stored under the key "abc_md5".
        PreferenceManager.getDefaultSharedPreferences(WaimaiApplicationLike.getInstance()).edit().putString(plugKey + "_md5", md5).apply();
    }

    public static String getPlugMd5(String plugKey) {
        return PreferenceManager.getDefaultSharedPreferences(WaimaiApplicationLike.getInstance()).getString(plugKey + "_md5", "");
    }

}
