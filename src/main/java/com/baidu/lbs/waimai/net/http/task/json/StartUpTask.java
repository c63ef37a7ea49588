/*
 * Requests the app's startup data and parses the reply as StartUpModel. It posts return_type=all,
 * the login token, and the current location from HostBridge rather than from the address singleton
 * the other tasks use.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.StartUpModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;

/**
 * 启动任务
 */

public final class StartUpTask extends JSONHttpTask<StartUpModel> {
    public StartUpTask(HttpCallBack httpCallBack, Context context) {
        super(httpCallBack, context, "http://client.waimai.baidu.com/shopui/na/v1/startup");
        addFormParams("lng", HostBridge.getLocationLng() + "");
        addFormParams("lat", HostBridge.getLocationLat() + "");
        addFormParams("bduss", PassportHelper.getBDUSS());
        addFormParams("return_type", "all");
    }
}
