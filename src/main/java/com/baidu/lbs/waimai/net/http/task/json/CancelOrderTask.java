/*
 * Builds a form request that cancels an order by sending the order id, the
 * PassportHelper.getBDUSS() value and the caller's refund_way string, with the reply typed as the
 * generic JSONModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

/**
 * 取消订单
 */
public final class CancelOrderTask extends JSONHttpTask<JSONModel> {
	public CancelOrderTask(HttpCallBack callback, Context context, String orderId, String refundWay) {
		super(callback, context, "http://client.takeout.example/mobileui/trade/v1/cancel");

		addFormParams("order_id", orderId);
		addFormParams("bduss", PassportHelper.getBDUSS());
		// refundWay is forwarded as given, with no check here.
		addFormParams("refund_way", refundWay);
	}
}
