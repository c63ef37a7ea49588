/*
 * Loads one page of the user's order list from a caller-given start value, 20 orders per page, and
 * sends the PassportHelper.getBDUSS() value.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.OrderItemModel;
import com.baidu.lbs.waimai.model.OrderListModel;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

public final class OrderListTask extends DataSetJSONHttpTask<OrderListModel, OrderItemModel> {
	public OrderListTask(Context context, HttpCallBack callBack, String start) {
		super(context, callBack, "https://service.example/mobileui/trade/v1/orderlist", start, 20);
		// The count of 20 matches the page size handed to the parent. The start value goes to the
		// parent and is also sent as a form field.
		addFormParams("count", "20");
		addFormParams("bduss", PassportHelper.getBDUSS());
		addFormParams("start", start);
	}
}
