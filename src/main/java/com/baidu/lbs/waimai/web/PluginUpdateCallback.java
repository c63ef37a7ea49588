/*
 * Handles the HTTP result of a plugin update check for one named plugin. Every failure sends empty
 * message 1 to the shared handler: an exception, a missing model or result, or no matching plugin.
 * On a match, the update bean and the handler go to a PluginUpdateTask run on a new thread.
 */
package com.baidu.lbs.waimai.web;

import com.baidu.lbs.waimai.model.StartUpModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

final class PluginUpdateCallback implements HttpCallBack {
    private BridgeController owner;
    private BridgeController.WeakHandler handler;
    private String pluginName;

    PluginUpdateCallback(BridgeController controller, BridgeController.WeakHandler handler, String name) {
        owner = controller;
        this.handler = handler;
        pluginName = name;
    }

    @Override
    public final void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception e) {
        handler.sendEmptyMessage(1);
    }

    @Override
    public final void onStart(HttpTask task) {
    }

    @Override
    public final void onSuccess(HttpTask task) {
        // The model is read from the controller's pluginTask, not from the task passed to this
        // method.
        StartUpModel model = owner.pluginTask.getModel();
        if ((model == null) || (model.getResult() == null)) {
            handler.sendEmptyMessage(1);
        }
        else {
            StartUpModel.WebPluginUpdateBean bean;
            if ((bean = BridgeController.findPluginUpdate(model.getResult()
                    .getPlugins(), pluginName)) == null) {
                handler.sendEmptyMessage(1);
            }
            else {
                new Thread(new PluginUpdateTask(bean, handler)).start();
            }
        }
    }
}
