/*
 * Runnable that downloads one plugin even if its stored md5 matches, and reports the outcome to
 * the handler: message 0 for success, 1 for failure. Unlike PluginDownloadTask, it stores no md5
 * and does not notify WebPluginManager.
 */
package com.baidu.lbs.waimai.web;

import android.os.Handler;

import com.baidu.lbs.waimai.model.StartUpModel;

/**
 * 插件更新任务
 */
public final class PluginUpdateTask implements Runnable {

    private Handler handler;

    private StartUpModel.WebPluginUpdateBean updateBean;

    public PluginUpdateTask(StartUpModel.WebPluginUpdateBean updateBean, Handler handler) {
        this.updateBean = updateBean;
        this.handler = handler;
    }

    @Override
    public void run() {
        boolean result = WebPluginUtils.downloadPlugin(updateBean.getPlugin_id(), updateBean.getUrl(), updateBean.getMd5(),
                                                       true);
        if (result) {
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(1);
        }
    }
}
