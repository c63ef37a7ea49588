/*
 * Sends a shop id and a products string to the check-category endpoint and parses the JSON reply
 * into CheckCategoryModel. The session's delivery-address coordinates are sent twice, as lat/lng
 * and as e_lat/e_lng URL params.
 */
package me.ele.star.shopmenu.net.task;

import android.content.Context;

import app.network.JsonHttpTask;
import app.network.UserSession;

import me.ele.star.shopmenu.model.CheckCategoryModel;
import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * 验证商品信息
 *
 */

public class CheckCategoryTask extends JsonHttpTask<CheckCategoryModel> {

    public CheckCategoryTask(HttpCallBack callback, Context context, String shopId,
            String products) {
        super(callback, context,ApiEndpoints.CHECK_CATEGORY_URL);
        addURLParams("shop_id", shopId);
        addFormParams("products", products);

        // "" + double gives the coordinate's default Java string form, so the plain pair and the
        // e_ pair carry identical text.
        addURLParams("lat", "" + UserSession.getAddressLat());
        addURLParams("lng", "" + UserSession.getAddressLng());
        addURLParams("e_lat", "" + UserSession.getAddressLat());
        addURLParams("e_lng", "" + UserSession.getAddressLng());
    }
}
