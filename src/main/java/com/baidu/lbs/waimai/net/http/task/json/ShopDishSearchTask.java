/*
 * Searches the dishes of one shop for the word stored in ShopListParams. DataSetJSONHttpTask
 * parses the reply into ShopDishSearchModel, whose items are ShopListModel.DishItemModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.ShopDishSearchModel;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

public final class ShopDishSearchTask extends DataSetJSONHttpTask<ShopDishSearchModel, ShopListModel.DishItemModel> {

	public ShopDishSearchTask(final Context context,
			final HttpCallBack httpCallBack,
			ShopListParams params, String shopId) {
		// The "0" and 0 are passed through to DataSetJSONHttpTask's constructor unchanged.
		super(context,httpCallBack, "https://client.waimai.example/mobileui/shop/v1/shopdishsearch","0",0);

		addFormParams("lat", "" + params.getLat());
		addFormParams("lng", "" + params.getLng());
		// The search word is params.getWd(), not a separate argument.
		addFormParams("word", params.getWd());
		addFormParams("shop_id", shopId);
	}

}
