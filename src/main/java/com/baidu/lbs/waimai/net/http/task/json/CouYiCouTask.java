/*
 * Builds a form request to ApiEndpoints.HOST plus a fixed path, sending a price difference, wid
 * and products, and it adds no PassportHelper.getBDUSS() value.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.CouYiCouModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

/**
 * 获取凑一凑接口
 */
public final class CouYiCouTask extends JSONHttpTask<CouYiCouModel> {
	public CouYiCouTask(HttpCallBack callback, Context context, double priceDifference, String wid, String products) {
		super(callback, context, me.ele.star.waimaihostutils.ApiEndpoints.HOST + "/mobileui/strategy/v1/supplementary");
		// String.valueOf gives the double's text form, so 5 becomes "5.0" and 3.5 stays "3.5".
		addFormParams("priceDifference", String.valueOf(priceDifference));
		addFormParams("wid", wid);
		addFormParams("products", products);
	}
}
