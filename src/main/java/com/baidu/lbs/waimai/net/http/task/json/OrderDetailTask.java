/*
 * Requests the details of one order using a raw JSONHttpTask. Both accessors cast the stored
 * mJSONModel to OrderModel, so callers get a typed result.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.OrderModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public final class OrderDetailTask extends JSONHttpTask {
	public OrderDetailTask(Context context, HttpCallBack callBack, String orderId) {
		super(callBack, context, "https://service.example/mobileui/trade/v2/orderdetail");
		addFormParams("order_id", orderId);
		addFormParams("bduss", PassportHelper.getBDUSS());
	}

	/**
	 * A null model is returned as null. A model of any other type makes this cast throw
	 * ClassCastException.
	 */
	public final OrderModel getOrderModel() {
		return (OrderModel) mJSONModel;
	}

	/**
	 * This applies the same cast as getOrderModel, so code that uses the generic getModel also
	 * receives an OrderModel.
	 */
	@Override
	public final Object getModel() {
		return (OrderModel) mJSONModel;
	}
}
