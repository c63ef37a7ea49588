/*
 * Calls the UPDATE_TAG endpoint through JSONHttpTask, parsing the reply as a JSONModel and adding
 * no parameters of its own.
 */
package com.baidu.lbs.waimai.waimaihostutils.task;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.Constants;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;

/**
 * 更新Tag
 *
 */
public class UpdateTagTask extends JSONHttpTask<JSONModel> {

    public UpdateTagTask(HttpCallBack callback, Context context) {
        super(callback, context, Constants.Net.UPDATE_TAG);

    }
}
