/*
 * Builds a form request that deletes an order by sending the order id, the
 * PassportHelper.getBDUSS() value and the caller's _bdstoken, with the reply typed as JSONModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

/**
 * 删除订单
 */
public final class DeleteOrderTask extends JSONHttpTask<JSONModel> {
	public DeleteOrderTask(HttpCallBack callback, Context context, String orderId, String _bdstoken) {
		super(callback, context, "http://client.takeout.example/mobileui/trade/v1/delorderbyuser");

		addFormParams("order_id", orderId);
		addFormParams("bduss", PassportHelper.getBDUSS());
		addFormParams("_bdstoken", _bdstoken);
	}
}
