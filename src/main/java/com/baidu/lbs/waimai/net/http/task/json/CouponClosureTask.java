/*
 * Requests the coupons available for a use condition. The user is located by the session's current
 * address coordinates, which go under e_lng and e_lat, while the plain lng and lat keys are sent
 * empty.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.CouponClosureModel;

import app.network.UserSession;
import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * 获取可领取的优惠券列表
 */
public class CouponClosureTask extends JsonHttpTask<CouponClosureModel> {

	public CouponClosureTask(HttpCallBack callback, Context context,String useCondition) {
		super(callback, context, AppConstants.ApiEndpoints.couponClosureUrl);
		addFormParams("lng", "");
		addFormParams("lat", "");
		addFormParams("e_lng", UserSession.getAddressLng() + "");
		addFormParams("e_lat", UserSession.getAddressLat() + "");
		addFormParams("use_condition",useCondition);	
	}
}
