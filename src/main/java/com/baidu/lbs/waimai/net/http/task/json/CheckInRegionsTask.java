/*
 * Asks the server whether a point lies inside a shop's region, sending the shop id and the point's
 * coordinates as form parameters.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.CheckInRegionsModel;

import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * 检查位置是否在店铺区域内
 * 
 * 
 */
public class CheckInRegionsTask extends JsonHttpTask<CheckInRegionsModel> {

	/**
	 * 构造函数
	 * 
	 * @param callback
	 * @param context
	 * @param shopId
	 * @param longitude
	 * @param latitude
	 */
	public CheckInRegionsTask(HttpCallBack callback, Context context, String shopId, double longitude, double latitude) {
		super(callback, context, AppConstants.ApiEndpoints.checkInRegionsUrl);

		addFormParams("shop_id", shopId);

		// The plain longitude and latitude keys go empty; the real values travel under e_longitude
		// and e_latitude, turned into text by string concatenation of the doubles.
		addFormParams("longitude", "");
		addFormParams("latitude", "");

		addFormParams("e_longitude", "" + longitude);
		addFormParams("e_latitude", "" + latitude);
	}
}
