/*
 * Builds a request to the card-coupon endpoint that sends a coupon id and a config id as URL query
 * parameters, and keeps the reply as a generic JSONModel.
 */
package me.ele.star.shopmenu.net.task;

import android.content.Context;

import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class CouponConfigTask extends JsonHttpTask<JSONModel> {
    public CouponConfigTask(HttpCallBack callBack, Context context, String wid, String od){
        super(callBack,context, AppConstants.ApiEndpoints.cardCouponUrl);
        InstantFixClassMap.get(2273, 14500);
        // The wid argument goes out as coupon_id and od goes out as config_id.
        addURLParams("coupon_id", wid);
        addURLParams("config_id", od);
    }
}
