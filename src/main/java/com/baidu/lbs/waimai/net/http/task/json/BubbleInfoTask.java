/*
 * Builds the form request for the bubble task query from shop-list filter parameters and the
 * session's current address. Location comes from UserSession rather than params: plain lng, lat
 * and city_id go empty, while e_lng, e_lat and ele_city_id carry the session values.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.BubbleInfoTaskModel;
import com.baidu.lbs.waimai.model.ShopListParams;

import app.network.UserSession;
import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * 查询气泡任务
 * 
 * 
 */
public class BubbleInfoTask extends JsonHttpTask<BubbleInfoTaskModel> {

	public BubbleInfoTask(Context context, HttpCallBack callback, ShopListParams params) {
		super(callback, context, AppConstants.ApiEndpoints.hongbaoExistUrl);
		addFormParams("bduss", params.getBuduss());
		addFormParams("key", params.getKey());

		addFormParams("lng", "");
		addFormParams("lat", "");
		addFormParams("city_id", "");
		addFormParams("e_lng", String.valueOf(UserSession.getAddressLng()));
		addFormParams("e_lat", String.valueOf(UserSession.getAddressLat()));
		addFormParams("ele_city_id", UserSession.getAddressCityId());

		addFormParams("wd", params.getWd());
		addFormParams("sortby", params.getSortby());
		addFormParams("taste", params.getTaste());
		addFormParams("extend_search", params.getExtend_search());
		// When isBaiduShoplist() is true, promotion is forced to "express" and any promotion value
		// held in params is ignored.
		if (params.isBaiduShoplist()) {
			addFormParams("promotion", "express");
		} else {
			addFormParams("promotion", params.getPromotion());
		}
	}
}
