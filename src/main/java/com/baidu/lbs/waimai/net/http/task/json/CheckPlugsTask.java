/*
 * Queries upgrade info for a dynamically loaded module. The client is identified by the fixed
 * values "user" and "na-android", and the module id, its current version and the file MD5 are sent
 * alongside them as form parameters.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.PlugCheckUpdateModel;

import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class CheckPlugsTask extends JsonHttpTask<PlugCheckUpdateModel> {
    public CheckPlugsTask(HttpCallBack callback, Context context,
            String moduleId, String version, String fMd5) {
        super(callback, context, AppConstants.ApiEndpoints.dynamicUpgradeInfoUrl);
        addFormParams("app_name", "user");
        addFormParams("os_name", "na-android");
        addFormParams("module_id", moduleId);
        addFormParams("version", version);
        addFormParams("filemd5", fMd5);
    }
}
