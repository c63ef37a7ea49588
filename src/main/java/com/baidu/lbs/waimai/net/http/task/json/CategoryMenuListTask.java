package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.waimai.model.NonCateringShopMenuItemModel;
import com.baidu.lbs.waimai.model.NonCateringShopViewModel;

import app.network.DataSetListRequest;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * One page of a non-catering shop's items in a category or dish activity (the shopviewcategory
 * request of NonCateringShopCategoryTask), in the form that the grid's list controller loads.
 * The pending item (one to put in the cart once loaded) is asked for with the first page.
 */
public final class CategoryMenuListTask extends DataSetListRequest<NonCateringShopViewModel, NonCateringShopMenuItemModel> {
    public CategoryMenuListTask(Context context, HttpCallBack callBack, String shopId, String currPage, int pageSize,
                                double lng, double lat, String categoryId, String activityId, String itemId) {
        super(context, callBack, me.ele.star.waimaihostutils.ApiEndpoints.HOST + "/mobileui/shop/v1/shopviewcategory", "", pageSize);
        addFormParams("lat", String.valueOf(lat));
        addFormParams("lng", String.valueOf(lng));
        addFormParams("shop_id", shopId);
        addFormParams("curr_page", currPage);
        addFormParams("page_size", String.valueOf(pageSize));
        addFormParams("category_id", TextUtils.isEmpty(categoryId) ? "0" : categoryId);
        if (!TextUtils.isEmpty(activityId)) {
            addFormParams("dish_activity_id", activityId);
        }
        if (!TextUtils.isEmpty(itemId) && "0".equals(currPage)) {
            addFormParams("sku_id", itemId);
        }
    }
}
