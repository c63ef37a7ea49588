/*
 * Builds a form request that confirms an order has arrived by sending the order id and the
 * PassportHelper.getBDUSS() value, with the reply typed as JSONModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

/**
 * 确认到货
 */
public final class ConfirmArrivedTask extends JSONHttpTask<JSONModel> {
	public ConfirmArrivedTask(HttpCallBack callback, Context context, String orderId) {
		super(callback, context, "http://client.takeout.example/mobileui/trade/v1/confirmarrived");

		// orderId is forwarded unchanged.
		addFormParams("order_id", orderId);
		addFormParams("bduss", PassportHelper.getBDUSS());
	}
}
