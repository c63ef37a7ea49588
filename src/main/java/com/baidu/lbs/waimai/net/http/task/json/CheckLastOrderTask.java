/*
 * Builds a form request for the last order tied to a shop by sending shop_id, an optional order_id
 * and the PassportHelper.getBDUSS() value, with the reply typed as CheckLastOrderModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.CheckLastOrderModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

/**
 * 查询用户特定对应为最后一份订单
 */
public final class CheckLastOrderTask extends JSONHttpTask<CheckLastOrderModel> {

	public CheckLastOrderTask(HttpCallBack callback, Context context, String shopId,
							   String orderId) {
		super(callback, context, "http://client.takeout.example/mobileui/trade/v1/lastorder");
		addFormParams("shop_id", shopId);
		// TextUtils.isEmpty is true for both null and "", so either value leaves the order_id key
		// out of the form.
		if (!TextUtils.isEmpty(orderId)) {
			addFormParams("order_id", orderId);
		}
		// This task sends the value under the uppercase key BDUSS.
		addFormParams("BDUSS", PassportHelper.getBDUSS());
	}
}
