/*
 * Builds a request for the activity and coupon list of a single shop, identified by shop_id and
 * the passport token. The reply is parsed into ShopCouponListModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.ShopCouponListModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public final class ShopActivityTask extends
		JSONHttpTask<ShopCouponListModel> {

	public ShopActivityTask(final Context context,
			final HttpCallBack httpCallBack, String shopId) {
		// The host comes from ApiEndpoints.HOST, unlike the tasks here that use a full literal
		// URL.
		super(httpCallBack, context, me.ele.star.waimaihostutils.ApiEndpoints.HOST + "/mobileui/shop/v1/shopactivity");

		addFormParams("bduss", PassportHelper.getBDUSS());
		addFormParams("shop_id", shopId);
	}

}
