/*
 * Builds a form request that deletes one address by sending the PassportHelper.getBDUSS() value
 * and the caller's address id, with the reply typed as AddressDelModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.AddressDelModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

/**
 * 删除地址
 */
public final class AddressDelTask extends JSONHttpTask<AddressDelModel> {
	public AddressDelTask(HttpCallBack callback, Context context, String addr_id) {
		super(callback, context, "http://client.takeout.example/mobileui/user/v1/addressdel");

		addFormParams("bduss", PassportHelper.getBDUSS());
		// addr_id is forwarded unchanged under the key id.
		addFormParams("id", addr_id);
	}
}
