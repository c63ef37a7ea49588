/*
 * Posts the current login token from PassportHelper to the message bind endpoint and parses the
 * reply as a plain JSONModel; UnbindUserTask sends the same single field to its counterpart
 * endpoint.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

/**
 * 绑定
 */
public final class BindUserTask extends JSONHttpTask<JSONModel> {

    public BindUserTask(final HttpCallBack httpCallBack, final Context context) {

        super(httpCallBack, context, "http://client.waimai.baidu.com/message/binduser");
        addFormParams("bduss", PassportHelper.getBDUSS());
    }
}
