/*
 * Posts an order_id to knightInfoUrl and exposes the parsed reply as RiderInfoInComment through
 * getModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.RiderInfoInComment;

import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class GetRiderInfoTask extends JsonHttpTask<RiderInfoInComment> {

    public GetRiderInfoTask(HttpCallBack hcb, Context context,String orderId) {
        super(hcb, context, AppConstants.ApiUrls.knightInfoUrl);
        addFormParams("order_id", orderId);
    }

    /**
     * Returns the inherited mJSONModel field as it is, typed to RiderInfoInComment by the class's
     * type argument.
     */
    @Override
    public RiderInfoInComment getModel() {
        return mJSONModel;
    }

}
