/*
 * Builds a request that fetches coupon details for one coupon id, parsed into a ShopQuanInfoModel.
 */
package me.ele.star.shopmenu.net.task;

import android.content.Context;

import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.JsonHttpTask;

import me.ele.star.shopmenu.model.ShopQuanInfoModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class ShopQuanInfoTask extends JsonHttpTask<ShopQuanInfoModel> {
    public ShopQuanInfoTask(HttpCallBack callBack, Context context,String couponId){
        super(callBack,context, AppConstants.ApiEndpoints.shopCouponInfoUrl);
        InstantFixClassMap.get(2278, 14508);
        // The coupon id is sent in the form field named wid.
        addFormParams("wid",couponId);
    }
}
