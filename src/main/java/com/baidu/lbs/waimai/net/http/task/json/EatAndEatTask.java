/*
 * Requests EatWhatOftenEatItemModel entries, parsed into an EatWhatOftenEatListModel, through the
 * DataSetJSONHttpTask base. It sends the bduss value and the position held by the shared
 * CallbackAddressParams singleton.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.EatWhatOftenEatListModel;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

public final class EatAndEatTask extends DataSetJSONHttpTask<EatWhatOftenEatListModel, EatWhatOftenEatListModel.EatWhatOftenEatItemModel> {
	public EatAndEatTask(Context context, HttpCallBack callback) {
		super(context, callback, "http://client.takeout.example/mobileui/strategy/v1/eatandeat", "", 50);

		addFormParams("bduss", PassportHelper.getBDUSS());
		// The position is read once, when the task is built, so a later change of address does not
		// reach this task.
		addFormParams("lng", ShopAddressTask.CallbackAddressParams.getInstance().getLng() +"");
		addFormParams("lat", ShopAddressTask.CallbackAddressParams.getInstance().getLat() +"");
	}
}
