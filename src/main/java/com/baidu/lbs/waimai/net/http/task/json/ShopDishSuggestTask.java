/*
 * Requests dish suggestions for a typed word at the user's coordinates, with the passport token.
 * The shop id is optional. The reply is parsed into ShopDishSuggestModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.ShopDishSuggestModel;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public final class ShopDishSuggestTask extends
		JSONHttpTask<ShopDishSuggestModel> {

	public ShopDishSuggestTask(final HttpCallBack httpCallBack,
			final Context context, ShopListParams params, String word,
			String shopId) {
		super(httpCallBack, context,
				me.ele.star.waimaihostutils.ApiEndpoints.HOST + "/mobileui/shop/v2/shopdishsuggest");

		addFormParams("lat", params.getLat() + "");
		addFormParams("lng", params.getLng() + "");
		addFormParams("bduss", PassportHelper.getBDUSS());
		// The word comes from its own argument, not from params.getWd().
		addFormParams("word", word);
		 // For a null or empty shopId the shop_id field is left out entirely rather than sent
		 // empty.
		 if (!TextUtils.isEmpty(shopId)){
			 addFormParams("shop_id", shopId);
		 }
	}

}
