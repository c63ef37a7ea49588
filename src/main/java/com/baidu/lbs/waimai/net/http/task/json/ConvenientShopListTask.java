/*
 * Builds a paged form request for shops around the coordinates in shopListParams, with the reply
 * typed as ShopListModel holding ShopItemModel entries.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

/**
 * 获取便利商家列表数据
 */
public final class ConvenientShopListTask extends DataSetJSONHttpTask<ShopListModel, ShopItemModel> {

	public ConvenientShopListTask(Context context, HttpCallBack callback, String start, ShopListParams shopListParams) {
		// start and the page size 20 go to DataSetJSONHttpTask, and the count field below repeats
		// 20, so change both together.
		super(context, callback, "http://client.takeout.example/mobileui/shop/v1/convenientlist", start, 20);

		addFormParams("count", "20");
		addFormParams("page", start);
		// shopListParams must be non-null, because its getters are called directly.
		addFormParams("lat", shopListParams.getLat() + "");
		addFormParams("lng", shopListParams.getLng() + "");
	}
}
