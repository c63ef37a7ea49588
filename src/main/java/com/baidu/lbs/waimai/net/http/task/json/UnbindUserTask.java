/*
 * Posts the current login token from PassportHelper to the message unbind endpoint and parses the
 * reply as a plain JSONModel, sending the same single field as BindUserTask.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

/**
 * 解绑
 */
public final class UnbindUserTask extends JSONHttpTask<JSONModel> {

    public UnbindUserTask(final HttpCallBack httpCallBack, final Context context) {

        super(httpCallBack, context, "http://client.waimai.baidu.com/message/unbinduser");
        addFormParams("bduss", PassportHelper.getBDUSS());
    }
}
