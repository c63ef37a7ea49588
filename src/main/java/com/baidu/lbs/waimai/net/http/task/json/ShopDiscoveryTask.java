/*
 * Builds a request for a shop's discovery data from the shop id and the user's coordinates, with
 * no passport token. The reply is parsed into ShopDiscoveryModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.ShopDiscoveryModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public final class ShopDiscoveryTask extends
		JSONHttpTask<ShopDiscoveryModel> {
	public ShopDiscoveryTask(final HttpCallBack httpCallBack, 
			final Context context, double lng, double lat, String shopId) {
		super(httpCallBack, context, me.ele.star.waimaihostutils.ApiEndpoints.HOST + "/mobileui/shop/v1/shopdiscovery");
		// Doubles become strings by concatenation with "", so they appear in Java's default double
		// formatting.
		addFormParams("lng", "" + lng);
		addFormParams("lat", "" + lat);
		addFormParams("shop_id", shopId);
	}

}
