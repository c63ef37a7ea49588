package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.CheckCategoryModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;

import me.ele.star.waimaihostutils.ApiEndpoints;

/**
 * Checks a shop's cart before the order is confirmed: the answer names a required category that
 * the cart still lacks, if any (added by the shop menu part).
 */
public final class CheckCategoryTask extends JSONHttpTask<CheckCategoryModel> {

    public CheckCategoryTask(HttpCallBack callback, Context context, String shopId, String products) {
        super(callback, context, ApiEndpoints.CHECK_CATEGORY_URL);
        addURLParams("shop_id", shopId);
        addFormParams("products", products);
        addURLParams("lat", "" + HostBridge.getLat());
        addURLParams("lng", "" + HostBridge.getLng());
    }
}
