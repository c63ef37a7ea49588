/*
 * Fetches a shop's menu from the ecological-chain menu endpoint, sending shop_id in the URL and
 * the caller's coordinates as form fields, and parses the reply into
 * EcologicalChainShopMenuTaskModel.
 */
package me.ele.star.shopmenu.net.task;

import android.content.Context;

import app.network.JsonHttpTask;

import me.ele.star.shopmenu.model.EcologicalChainShopMenuTaskModel;
import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * 获取生态链商家菜品
 *
 */
public class EcologicalChainShopMenuTask extends JsonHttpTask<EcologicalChainShopMenuTaskModel> {

    public EcologicalChainShopMenuTask(HttpCallBack callback, Context context, String shopId, double myLat, double myLng) {
        super(callback, context, ApiEndpoints.ECOLOGICAL_CHAIN_SHOP_MENU_URL);

        // lng and lat are posted as empty strings; only e_lng and e_lat carry myLng and myLat, and
        // the constructor takes lat before lng.
        addFormParams("lng", "");
        addFormParams("lat", "");
        addFormParams("e_lng", String.valueOf(myLng));
        addFormParams("e_lat", String.valueOf(myLat));
        addURLParams("shop_id", shopId);
    }
}
