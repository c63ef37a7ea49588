/*
 * Builds the form request that deletes one saved address, which is identified by the id sent as
 * the id form parameter. The JSON task base parses the reply into AddressDelModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.AddressDelModel;

import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * 删除地址
 * 
 * 
 */
public class DeleteAddressTask extends JsonHttpTask<AddressDelModel> {

	public DeleteAddressTask(HttpCallBack callback, Context context,  String id) {
		super(callback, context, AppConstants.ApiEndpoints.addressDelUrl);
		addFormParams("id", id);
	}
}
