/*
 * Calls the UNBIND_USER endpoint through JSONHttpTask, parsing the reply as a JSONModel and adding
 * no parameters of its own.
 */
package com.baidu.lbs.waimai.waimaihostutils.task;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.Constants;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;

/**
 * 客户端解绑用户
 *
 */
public class UnbindUserTask extends JSONHttpTask<JSONModel> {

    public UnbindUserTask(HttpCallBack callback, Context context) {
        super(callback, context, Constants.Net.UNBIND_USER);

    }
}
