/*
 * Builds the form request that adds a delivery address: the constructor copies the contact, gender
 * and address fields from the model into form parameters, and getModel hands back the response
 * model parsed by the JSON task base.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.waimai.model.AddressOperateResponseModel;

import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.model.AddressItemModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * 新增地址
 * 
 * 
 */
public class AddAddressTask extends JsonHttpTask<AddressOperateResponseModel> {

	public AddAddressTask(HttpCallBack callback, Context context, AddressItemModel model) {
		super(callback, context, AppConstants.ApiEndpoints.addressAddUrl);
		addFormParams("gender", model.getGender());

		addFormParams("user_phone", model.getUser_phone());
		addFormParams("user_name", model.getUser_name());
		addFormParams("sug_address", model.getSug_address());
		addFormParams("detail_address", model.getDetail_address());
		//经纬度有效时通过e_lng和e_lat传递；
		if (model.getLat() > 0 && model.getLng() > 0) {
			addFormParams("lng", "");
			addFormParams("lat", "");
			addFormParams("e_lng", String.valueOf(model.getLng()));
			addFormParams("e_lat", String.valueOf(model.getLat()));
		}
        // TextUtils.isEmpty is true for both null and zero length, so either leaves poi_id out of
        // the form.
        if (!TextUtils.isEmpty(model.getPoiId()))
            addFormParams("poi_id", model.getPoiId());

	}

	@Override
	public AddressOperateResponseModel getModel() {
		return mJSONModel;
	}
}
