/*
 * Requests the user's saved addresses as a paged data-set request that starts at page "1" with
 * PERPAGE items. The caller's location and shop id go as form parameters.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import app.network.DataSetListRequest;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.model.AddressItemModel;
import me.ele.star.waimaihostutils.model.AddressListModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * 地址列表
 * 
 * 
 */
public class AddressListTask extends DataSetListRequest<AddressListModel, AddressItemModel> {
	private static final int PERPAGE = 20;

	public AddressListTask(Context context, HttpCallBack callback, String locLng, String locLat, String shopId) {
		super(context, callback, AppConstants.ApiEndpoints.addressListUrl, "1", PERPAGE);
		addFormParams("loc_lng", locLng);
		addFormParams("loc_lat", locLat);
		// The same location strings are sent under both the loc_ and the e_loc_ keys.
		addFormParams("e_loc_lng", locLng);
		addFormParams("e_loc_lat", locLat);
		addFormParams("shop_id", shopId);
	}
}
