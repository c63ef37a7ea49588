/*
 * Loads one page of a category listing inside a shop, paged with an empty start value and 21 items
 * per page. Coordinates are formatted from doubles. A missing category falls back to "0", and the
 * activity filter is attached only when one is given.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.waimai.model.NonCateringShopMenuItemModel;
import com.baidu.lbs.waimai.model.NonCateringShopViewModel;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

public final class NonCateringShopCategoryTask extends DataSetJSONHttpTask<NonCateringShopViewModel, NonCateringShopMenuItemModel> {
	public NonCateringShopCategoryTask(Context context, HttpCallBack httpCallBack, String shopId, String currPage, double lng, double lat, String categoryId, String activityId) {
		super(context, httpCallBack, me.ele.star.waimaihostutils.ApiEndpoints.HOST + "/mobileui/shop/v1/shopviewcategory", "", 21);
		addFormParams("lat", String.valueOf(lat));
		addFormParams("lng", String.valueOf(lng));
		addFormParams("shop_id", shopId);
		addFormParams("curr_page", currPage);
		// The page_size form value repeats the 21 handed to the parent, so the two page sizes must
		// be changed together.
		addFormParams("page_size", "21");
		// TextUtils.isEmpty treats null and "" alike, so both of these send category_id "0".
		if (TextUtils.isEmpty(categoryId)) {
			addFormParams("category_id", "0");
		} else {
			addFormParams("category_id", categoryId);
		}
		// When activityId is null or empty, the dish_activity_id key is left out entirely rather
		// than sent blank.
		if (!TextUtils.isEmpty(activityId)) {
			addFormParams("dish_activity_id", activityId);
		}
	}
}
