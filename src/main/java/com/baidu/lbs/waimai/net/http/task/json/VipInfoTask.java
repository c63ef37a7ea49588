/*
 * Requests VIP info for the bduss value at the current position and city. The reply is read
 * through getVipInfo or getModel, which both cast the inherited mJSONModel to GetVipInfoModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.GetVipInfoModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public final class VipInfoTask extends JSONHttpTask {

	public VipInfoTask(HttpCallBack callback, Context context) {
		super(callback, context, "http://client.takeout.example/mobileui/user/v1/vipstateinfo");
		// Position and city id both come from the shared CallbackAddressParams singleton. They are
		// read when the task is built, so the request reflects the address set at that moment.
		ShopAddressTask.CallbackAddressParams address = ShopAddressTask.CallbackAddressParams.getInstance();
		addFormParams("lng", String.valueOf(address.getLng()));
		addFormParams("lat", String.valueOf(address.getLat()));
		addFormParams("bduss", PassportHelper.getBDUSS());
		addFormParams("city_id", ShopAddressTask.CallbackAddressParams.getInstance().getCityId());
	}

	final public GetVipInfoModel getVipInfo() {
		return (GetVipInfoModel) mJSONModel;
	}

	@Override
	public final Object getModel() {
		return (GetVipInfoModel) mJSONModel;
	}

}
