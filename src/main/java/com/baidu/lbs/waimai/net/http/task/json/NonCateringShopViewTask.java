/*
 * Loads one page of a shop's item view as JSON, paged with an empty start value and 21 items per
 * page. It also sends the coordinates, the shop id and the PassportHelper.getBDUSS() value. A SKU
 * id is sent only for the first page.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.NonCateringShopMenuItemModel;
import com.baidu.lbs.waimai.model.NonCateringShopViewModel;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

public final class NonCateringShopViewTask extends DataSetJSONHttpTask<NonCateringShopViewModel, NonCateringShopMenuItemModel> {
	public NonCateringShopViewTask(Context context, HttpCallBack httpCallBack, String shopId, String currPage, double lng, double lat, String skuId) {
		super(context, httpCallBack, me.ele.star.waimaihostutils.ApiEndpoints.HOST + "/mobileui/shop/v1/shopview", "", 21);
		addFormParams("display", "json");
		addFormParams("lat", String.valueOf(lat));
		addFormParams("lng", String.valueOf(lng));
		addFormParams("shop_id", shopId);
		addFormParams("curr_page", currPage);
		addFormParams("page_size", "21");
		addFormParams("bduss", PassportHelper.getBDUSS());
		// The sku_id is added only when currPage is exactly "0". With currPage "1", or with a null
		// currPage, it is dropped, because "0".equals(null) is false.
		if (!TextUtils.isEmpty(skuId) && "0".equals(currPage)) {
			addFormParams("sku_id", skuId);
		}
	}
}
