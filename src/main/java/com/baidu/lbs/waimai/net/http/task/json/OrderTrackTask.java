/*
 * Requests the delivery tracking data for one order id from the logistics endpoint, with the
 * PassportHelper.getBDUSS() value, and types the reply as OrderTrackModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.OrderTrackModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public final class OrderTrackTask extends JSONHttpTask<OrderTrackModel> {
	public OrderTrackTask(HttpCallBack callBack, Context context, String orderId) {
		super(callBack, context, "https://service.example/mobileui/logistics/v1/ordertrack");
		addFormParams("order_id", orderId);
		addFormParams("bduss", PassportHelper.getBDUSS());
	}
}
