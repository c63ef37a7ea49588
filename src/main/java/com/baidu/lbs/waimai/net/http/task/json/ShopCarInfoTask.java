/*
 * Fetches the cart item total from its endpoint without adding any parameters of its own, and
 * parses the reply into a ShopCarInfoModel for the given callback.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.ShopCarInfoModel;

import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class ShopCarInfoTask extends JsonHttpTask<ShopCarInfoModel> {

    public ShopCarInfoTask(HttpCallBack callBack, Context context) {
        super(callBack, context, AppConstants.ApiEndpoints.cartItemTotalUrl);
    }

}
