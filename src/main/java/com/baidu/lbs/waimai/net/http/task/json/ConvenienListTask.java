/*
 * Requests a page of convenience shops as a paged data-set list. The page number, a fixed count
 * and the coordinates taken from params go as form parameters.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.model.ShopListParams;

import app.network.DataSetListRequest;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class ConvenienListTask extends
		DataSetListRequest<ShopListModel, ShopItemModel> {
	public ConvenienListTask(Context context, HttpCallBack callback,
			String page, int perPage, ShopListParams params) {
		super(context, callback, AppConstants.ApiEndpoints.convenientListUrl,
				page, perPage);
		// count is always "20" whatever perPage holds; perPage reaches only the base request.
		addFormParams("count", "20");
		addFormParams("page", page);
		// Plain lng and lat go empty, and the coordinates from params travel in e_lng and e_lat.
		addFormParams("lng", "");
		addFormParams("lat", "");
		addFormParams("e_lng", String.valueOf(params.getLng()));
		addFormParams("e_lat", String.valueOf(params.getLat()));
	}
}
