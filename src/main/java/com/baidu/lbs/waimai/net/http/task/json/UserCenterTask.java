/*
 * Requests user center data for the bduss value at the current position. The reply is read through
 * getUserCenterInfo or getModel, which both cast the inherited mJSONModel to
 * GetUserCenterInfoModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.GetUserCenterInfoModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public final class UserCenterTask extends JSONHttpTask {

	public UserCenterTask(HttpCallBack callback, Context context) {
		super(callback, context, "http://client.takeout.example/mobileui/user/v2/usercenter");
		ShopAddressTask.CallbackAddressParams address = ShopAddressTask.CallbackAddressParams.getInstance();
		// String.valueOf turns the coordinates from the shared CallbackAddressParams singleton
		// into text once, at construction. Later address changes are not seen by this task.
		addFormParams("lng", String.valueOf(address.getLng()));
		addFormParams("lat", String.valueOf(address.getLat()));
		addFormParams("bduss", PassportHelper.getBDUSS());
	}

	final public GetUserCenterInfoModel getUserCenterInfo() {
		return (GetUserCenterInfoModel) mJSONModel;
	}

	@Override
	public final Object getModel() {
		return (GetUserCenterInfoModel) mJSONModel;
	}

}
