/*
 * Builds a request to the shop-discovery endpoint for one shop, parsed into a ShopDiscoveryModel.
 */
package me.ele.star.shopmenu.net.task;

import android.content.Context;

import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.JsonHttpTask;

import me.ele.star.shopmenu.model.ShopDiscoveryModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class ShopDiscoveryTask extends JsonHttpTask<ShopDiscoveryModel> {
    public ShopDiscoveryTask(HttpCallBack callBack, Context context,String shopId){
        super(callBack,context, AppConstants.ApiEndpoints.shopDiscoveryUrl);
        InstantFixClassMap.get(2276, 14504);
        // The shop id is sent as a form field, unlike the menu and topic requests, which put it in
        // the URL.
        addFormParams("shop_id",shopId);
    }
}
