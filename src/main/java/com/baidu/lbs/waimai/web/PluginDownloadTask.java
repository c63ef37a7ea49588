/*
 * Downloads one web plugin on WebPluginManager's executor and reports its state back to the
 * manager. On success, the plugin's md5 is stored under "<id>_md5" and the state becomes
 * DOWNLOADED. On failure, the state stays DOWNLOADING, which the manager treats as a failed
 * plugin, so the overall md5 is not saved.
 */
package com.baidu.lbs.waimai.web;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.model.StartUpModel;

/**
 * 插件下载任务
 */
public final class PluginDownloadTask implements Runnable {

    private StartUpModel.WebPluginUpdateBean bean;

    public PluginDownloadTask(StartUpModel.WebPluginUpdateBean bean) {
        this.bean = bean;
    }

    @Override
    public void run() {
        // temp is false, so a plugin whose stored md5 already matches returns true without
        // downloading.
        boolean result = WebPluginUtils.downloadPlugin(bean.getPlugin_id(), bean.getUrl(), bean.getMd5(), false);
        if (result) {
            String id = bean.getPlugin_id();
            String md5 = bean.getMd5();

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences
                (WaimaiApplication.getInstance()).edit();
            // commit writes synchronously. This key is what downloadPlugin reads on later runs to
            // skip an unchanged plugin.
            editor.putString(id + "_md5", md5).commit();
            WebPluginManager.getInstance().onPluginStateChanged(
                    bean.getPlugin_id(), WebPluginUpdateState.DOWNLOADED);
        } else {
            // 插件未解压成功，md5没变的情况下，下次启动的时候，还会更新此插件
            WebPluginManager.getInstance().onPluginStateChanged(
                    bean.getPlugin_id(), WebPluginUpdateState.DOWNLOADING);
        }
    }
}
