/*
 * Builds the list request for address suggestions, sending the typed query, the city and the
 * device location as form parameters.
 */
package com.baidu.lbs.waimai.address;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.Constants;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.ListHttpTask;

public class PoiSugListTask extends ListHttpTask<PoiSugListModel, PoiSugItemModel> {

	public PoiSugListTask(Context context, HttpCallBack callback, String city,
			String query) {
		// The page arguments "0" and 50 are passed through to ListHttpTask unchanged.
		super(context, callback, Constants.Net.ADDRESS_SUG, "0", 50);
		addFormParams("wd", query);
		addFormParams("city_id", city);
		// Location is read once here, so a task built earlier keeps the coordinates from when it
		// was created.
		addFormParams("dlat", String.valueOf(HostBridge.getLocationLat()));
		addFormParams("dlng", String.valueOf(HostBridge.getLocationLng()));
	}
}
