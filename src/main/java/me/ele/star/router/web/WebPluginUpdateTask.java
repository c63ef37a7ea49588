/*
 * Runs one non-forced plugin download on whichever thread executes it, then reports the outcome to
 * PluginUpdateManager. On success the new MD5 is recorded first, so a later non-forced run for the
 * same version is skipped, and the state becomes DOWNLOADED. On failure the state is reported as
 * DOWNLOADING.
 */
package me.ele.star.router.web;

import me.ele.star.waimaihostutils.model.StartUpModel;

/**
 * Web 离线包单个下载任务
 */

public class WebPluginUpdateTask implements Runnable{

    public WebPluginUpdateTask(StartUpModel.WebPluginUpdateBean updateBean) {
        this.updateBean = updateBean;
    }

    public StartUpModel.WebPluginUpdateBean updateBean;

    @Override
    public void run() {
        boolean result = WebPluginHelper.downloadPlugin(updateBean);
        if (result) {
            PluginMd5Store.setPluginMd5(updateBean.getPlugin_id(), updateBean.getMd5());
            PluginUpdateManager.getInstance().onPluginStateChanged(updateBean.getPlugin_id(), WebPluginUpdateState.DOWNLOADED);
        } else {
            PluginUpdateManager.getInstance().onPluginStateChanged(updateBean.getPlugin_id(), WebPluginUpdateState.DOWNLOADING);
        }
    }
}
