/*
 * Queries the geonear endpoint with a latitude and longitude that arrive as strings and are
 * forwarded unchanged. No PassportHelper value is added.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.NearbyTaskModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public final class NearbyGeoTask extends JSONHttpTask<NearbyTaskModel> {
	public NearbyGeoTask(HttpCallBack callBack, Context context, String lat, String lng) {
		super(callBack, context, "https://service.example/mobileui/shop/v1/geonear");
		addFormParams("lat", lat);
		addFormParams("lng", lng);
	}
}
