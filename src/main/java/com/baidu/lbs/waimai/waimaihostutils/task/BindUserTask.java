/*
 * Calls the BIND_USER endpoint with no extra params and parses the JSON reply into a plain
 * JSONModel through JSONHttpTask.
 */
package com.baidu.lbs.waimai.waimaihostutils.task;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.Constants;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;

public class BindUserTask extends JSONHttpTask<JSONModel> {

    public BindUserTask(HttpCallBack httpCallBack, Context context) {
        super(httpCallBack, context, Constants.Net.BIND_USER);
    }
}
