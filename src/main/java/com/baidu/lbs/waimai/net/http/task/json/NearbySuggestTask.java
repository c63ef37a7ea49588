/*
 * Requests index suggestions near a position, taking the coordinates as doubles and formatting
 * them with String.valueOf. For example, 39.9 is sent as "39.9", while a magnitude below 0.001
 * comes out in exponent form, such as "1.0E-4".
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.NearbySuggestModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public final class NearbySuggestTask extends JSONHttpTask<NearbySuggestModel> {
	public NearbySuggestTask(HttpCallBack callBack, Context context, double lat, double lng) {
		super(callBack, context, "https://service.example/mobileui/shop/v1/indexsuggest");
		addFormParams("lat", String.valueOf(lat));
		addFormParams("lng", String.valueOf(lng));
	}
}
