/*
 * Builds the shop search request. It always asks for 20 items per page and carries the passport
 * token, the page and the search fields of ShopListParams. JSONHttpTask sends the request and
 * parses the reply into SearchResultModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.SearchResultModel;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public final class SearchShopTask extends
		JSONHttpTask<SearchResultModel> {

	public SearchShopTask(final Context context,
			final HttpCallBack httpCallBack, String page, ShopListParams params) {
		super(httpCallBack, context, "https://client.waimai.example/mobileui/shop/v1/searchpage");
		
		addFormParams("count","20");
		addFormParams("bduss",PassportHelper.getBDUSS());
		addFormParams("page",page);
		addFormParams("key",params.getKey());
		// Coordinates are turned into text by concatenating them with "".
		addFormParams("lat", params.getLat() + "");
		addFormParams("lng", params.getLng() + "");
		addFormParams("wd", params.getWd());
		addFormParams("sortby",params.getSortby());
		addFormParams("taste",params.getTaste());
		// The city id comes from the shared ShopAddressTask.CallbackAddressParams singleton, so it
		// reflects whatever was stored there before this task is built.
		addFormParams("city_id",ShopAddressTask.CallbackAddressParams.getInstance().getCityId());
		// For a Baidu shop list, promotion is forced to "express" and params.getPromotion() is
		// ignored.
		if(params.isBaiduShoplist()){
			addFormParams("promotion","express");
		}else{
			addFormParams("promotion",params.getPromotion());
		}
	}

}
