/*
 * Builds a suggestion-list request to geoSuggestListUrl from AddressSwitchParams, starting at page
 * value "0" with 20 items, and parses PoiSugItem entries into PoiSugListModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.AddressSwitchParams;
import com.baidu.lbs.waimai.model.PoiSugItem;
import com.baidu.lbs.waimai.model.PoiSugListModel;

import app.network.DataSetListRequest;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class PoiSugTask extends DataSetListRequest<PoiSugListModel,PoiSugItem> {

	public PoiSugTask(HttpCallBack cb, Context context,AddressSwitchParams param) {
		super(context, cb, AppConstants.ApiUrls.geoSuggestListUrl,"0",20);
		// These values go into the URL rather than the form body, unlike most sibling tasks; getWd
		// supplies the keyword.
		addURLParams("city_e_lat", param.getCity_lat());
		addURLParams("city_e_lng", param.getCity_lng());
		addURLParams("keyword", param.getWd());
	}

}
