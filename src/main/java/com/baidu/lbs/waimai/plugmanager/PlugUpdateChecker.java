/*
 * Starts the server check for a newer plugin APK. It sends the package name, the host app's
 * version name and the plugin's stored MD5, which is empty if none was saved. PlugUpdateCallback
 * handles the reply and reads it from updateTask.
 */
package com.baidu.lbs.waimai.plugmanager;

import android.content.Context;
import android.preference.PreferenceManager;

import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.net.http.task.json.PlugCheckUpdateTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

public final class PlugUpdateChecker {

    private Context context;

    /**
     * Read by PlugUpdateCallback, so it is assigned before execute runs.
     */
    PlugCheckUpdateTask updateTask;

    String packName;

    public PlugUpdateChecker(Context cxt, String packName) {
        this.context = cxt;
        this.packName = packName;
    }

    public final void checkUpdate() {
        PlugUpdateCallback httpCallBack = new PlugUpdateCallback(this);
        String appVersion = Utils.getVersionName(context);
        // The stored MD5 lets the server tell which build the device already has.
        String md5Str = PreferenceManager.getDefaultSharedPreferences(WaimaiApplication.getInstance()).getString(packName, "");
        updateTask = new PlugCheckUpdateTask(httpCallBack, context, packName, appVersion, md5Str);
        updateTask.execute();
    }
}
