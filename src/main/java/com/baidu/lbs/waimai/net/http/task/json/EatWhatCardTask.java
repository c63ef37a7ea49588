/*
 * Fetches the cards for one tag as EatWhatCardItemModel entries, parsed into an
 * EatWhatGetCardModel through the DataSetJSONHttpTask base.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.EatWhatGetCardModel;
import com.baidu.lbs.waimai.model.EatWhatMainPageModel;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

public final class EatWhatCardTask extends DataSetJSONHttpTask<EatWhatGetCardModel, EatWhatMainPageModel.EatWhatCardItemModel> {
	public EatWhatCardTask(Context context, HttpCallBack callback, String tagId) {
		super(context, callback, "http://client.takeout.example/mobileui/strategy/v1/getcardbytag", "", 50);
		addFormParams("bduss", PassportHelper.getBDUSS());
		// lng and lat are copied from the shared CallbackAddressParams singleton at construction.
		// They go alongside the tag id that the caller passes.
		addFormParams("lng", ShopAddressTask.CallbackAddressParams.getInstance().getLng() +"");
		addFormParams("lat", ShopAddressTask.CallbackAddressParams.getInstance().getLat() +"");
		addFormParams("tag_id", tagId);
	}
}
