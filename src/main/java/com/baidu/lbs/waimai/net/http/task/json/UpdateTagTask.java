/*
 * Posts the login token and the current coordinates from LocationHelper to the message tag-update
 * endpoint, parsing the reply as a plain JSONModel. The location source here is neither the
 * address singleton nor the HostBridge used by other tasks.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

import app.dialog.LocationHelper;

/**
 * 初始通知推送数据
 */
public final class UpdateTagTask extends JSONHttpTask<JSONModel> {

    public UpdateTagTask(final HttpCallBack httpCallBack, final Context context) {

        super(httpCallBack, context, "http://client.waimai.baidu.com/message/updatetag");
        addFormParams("bduss", PassportHelper.getBDUSS());
        addFormParams("lat", LocationHelper.getInstance().getLatitude() + "");
        addFormParams("lng", LocationHelper.getInstance().getLongitude() + "");
    }
}
