/*
 * Requests place suggestions for a search location, starting at "0" with 20 items per page. The
 * coordinates, the address, the city name and the query are all read from the
 * SearchTitleBar.SearchLocation given to the constructor.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.PoiSugItem;
import com.baidu.lbs.waimai.model.PoiSugListModel;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.widget.SearchTitleBar;

public final class PoiSugListTask extends DataSetJSONHttpTask<PoiSugListModel, PoiSugItem> {
	/**
	 * This keeps the caller's location object, and every form value below is read from it during
	 * construction.
	 */
	private SearchTitleBar.SearchLocation searchParams;

	public PoiSugListTask(HttpCallBack httpCallBack, Context context, SearchTitleBar.SearchLocation params) {
		super(context, httpCallBack, "https://service.example/mobileui/lbs/v1/suglist", "0", 20);
		this.searchParams = params;
		// Concatenating with an empty string turns the numeric coordinate into decimal text.
		addFormParams("lat", "" + searchParams.getLatitude());
		addFormParams("lng", "" + searchParams.getLongitude());
		addFormParams("bduss", searchParams.getAddress());
		addFormParams("wd", searchParams.getCityName());
		addFormParams("cid", searchParams.getQuery());
	}
}
