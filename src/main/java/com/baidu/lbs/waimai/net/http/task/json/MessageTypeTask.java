/*
 * Fetches the message type list. Its only form parameter is the PassportHelper.getBDUSS() value,
 * so the caller supplies nothing beyond a callback and a context.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.MessageTypeModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public final class MessageTypeTask extends JSONHttpTask<MessageTypeModel> {
	public MessageTypeTask(HttpCallBack httpCallBack, Context context) {
		super(httpCallBack, context, "https://service.example/mobileui/message/v1/getmsgtype");
		addFormParams("bduss", PassportHelper.getBDUSS());
	}
}
