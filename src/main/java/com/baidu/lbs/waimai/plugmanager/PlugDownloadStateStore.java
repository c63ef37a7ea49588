/*
 * Keeps each plugin's download state as an int in the default shared preferences, under the name
 * plus "_size" (for example "com.x_size"). The plugin's MD5 is stored separately, under the bare
 * package name.
 */
package com.baidu.lbs.waimai.plugmanager;

import android.preference.PreferenceManager;

import com.baidu.lbs.waimai.WaimaiApplication;

public final class PlugDownloadStateStore {

    public static int getDownloadState(String appName) {
        // Returns DEFAULT's -1 when nothing was stored or the entry was cleared.
        return PreferenceManager.getDefaultSharedPreferences(WaimaiApplication.getInstance()).
                getInt(appName + "_size", DownloadFileState.DEFAULT.value);
    }

    public static void setDownloadState(String appName, int state) {
        PreferenceManager.getDefaultSharedPreferences(WaimaiApplication.getInstance()).edit().putInt(appName + "_size", state).commit();

    }

    /**
     * Returns the synchronous commit result, so false means the removal was not written.
     */
    public static boolean clearDownloadState(String appName) {
        return PreferenceManager.getDefaultSharedPreferences(WaimaiApplication.getInstance()).edit().remove(appName + "_size").commit();
    }
}
