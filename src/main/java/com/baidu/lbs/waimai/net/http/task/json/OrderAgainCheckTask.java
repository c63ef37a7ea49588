/*
 * Checks the dish information of an earlier order in a shop, sending the shop and order ids, the
 * PassportHelper.getBDUSS() value and the reference coordinates. The coordinates are taken from
 * the shared ShopAddressTask.CallbackAddressParams instance.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.OrderAgainModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public final class OrderAgainCheckTask extends JSONHttpTask<OrderAgainModel> {
	public OrderAgainCheckTask(HttpCallBack callBack, Context context, String shopId, String orderId) {
		super(callBack, context, "https://service.example/mobileui/trade/v1/checkdishinfo");
		addFormParams("shop_id", shopId);
		addFormParams("order_id", orderId);
		// This key is written in upper case, and the server receives it exactly as written here.
		addFormParams("BDUSS", PassportHelper.getBDUSS());
		// getInstance is called separately for latitude and longitude, and each value is turned
		// into text by concatenation with an empty string.
		addFormParams("ref_lat", "" + ShopAddressTask.CallbackAddressParams.getInstance().getLat());
		addFormParams("ref_lng", "" + ShopAddressTask.CallbackAddressParams.getInstance().getLng());
	}
}
