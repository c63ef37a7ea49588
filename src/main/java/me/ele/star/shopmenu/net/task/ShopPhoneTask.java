/*
 * Requests phone information for one shop by sending shop_id as a URL param, and parses the reply
 * into ShopPhoneModel.
 */
package me.ele.star.shopmenu.net.task;

import android.content.Context;

import app.network.JsonHttpTask;

import me.ele.star.shopmenu.model.ShopPhoneModel;
import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class ShopPhoneTask extends JsonHttpTask<ShopPhoneModel> {
    public ShopPhoneTask(HttpCallBack callback, Context context, String shopId) {
        super(callback, context, ApiEndpoints.SHOP_PHONE_URL);
        addURLParams("shop_id", shopId);
    }
}
