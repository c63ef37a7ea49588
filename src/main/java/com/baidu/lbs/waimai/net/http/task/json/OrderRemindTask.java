/*
 * Sends a reminder request for one order id, together with the PassportHelper.getBDUSS() value.
 * The reply is kept as a plain JSONModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public final class OrderRemindTask extends JSONHttpTask<JSONModel> {
	public OrderRemindTask(HttpCallBack callBack, Context context, String orderId) {
		super(callBack, context, "https://service.example/mobileui/trade/v1/remind");
		addFormParams("order_id", orderId);
		addFormParams("bduss", PassportHelper.getBDUSS());
	}
}
