/*
 * Builds a form request to ApiEndpoints.dynamicUpgradeInfoUrl that checks for a plugin update,
 * sending the module id, version and file md5 with the reply typed as PlugCheckUpdateModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.PlugCheckUpdateModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

/**
 * 插件更新
 */
public final class PlugCheckUpdateTask extends JSONHttpTask<PlugCheckUpdateModel> {
	public PlugCheckUpdateTask(HttpCallBack callback, Context context, String moduleId, String version, String md5) {
		super(callback, context, me.ele.star.waimaihostutils.ApiEndpoints.dynamicUpgradeInfoUrl);

		// app_name and os_name are constant, and only module_id, version and filemd5 vary per
		// call.
		addFormParams("app_name", "user");
		addFormParams("os_name", "na-android");
		addFormParams("module_id", moduleId);
		addFormParams("version", version);
		addFormParams("filemd5", md5);
	}
}
