/*
 * Requests history data for a set of shops, putting the device location in the URL and the shop
 * ids in the form body.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.HistoryListModel;
import com.baidu.lbs.waimai.waimaihostutils.Constants;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.JSONHttpTask;

public class HistoryListTask extends JSONHttpTask<HistoryListModel> {

	public HistoryListTask(Context context, HttpCallBack callback,
                           String shopIds) {
		super(callback, context, Constants.Net.SHOP_HISTORY);
		// Concatenating with "" turns the double coordinate into its string form.
		addURLParams("lat", "" + HostBridge.getLocationLat());
		addURLParams("lng", "" + HostBridge.getLocationLng());
		addFormParams("shop_ids", shopIds);
		// The list names the lat, lng and shop_ids parameters added above, together with others
		// this class does not set itself.
		initEncryptParams(new String[]{"cuid", "from", "lng", "lat",
				"loc_lng", "loc_lat", "sv", "request_time", "shop_ids"});
	}
}
