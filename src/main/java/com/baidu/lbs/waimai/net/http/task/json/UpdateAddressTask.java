/*
 * Sends an edited address to the update endpoint, reading every field from the given
 * AddressItemModel. The parsed AddressOperateResponseModel is returned through getModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.waimai.model.AddressOperateResponseModel;

import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.model.AddressItemModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class UpdateAddressTask extends JsonHttpTask<AddressOperateResponseModel> {

    public UpdateAddressTask(HttpCallBack callBack, Context context, AddressItemModel address) {
        super(callBack, context, AppConstants.ApiEndpoints.addressUpdateUrl);

        addFormParams("gender", address.getGender());
        addFormParams("user_phone", address.getUser_phone());
        addFormParams("user_name", address.getUser_name());
        addFormParams("sug_address", address.getSug_address());
        addFormParams("detail_address", address.getDetail_address());
        addFormParams("id", address.getId());

        // Both coordinates must be strictly positive. A zero or negative value in either one
        // leaves out all four location fields.
        if (address.getLat() > 0 && address.getLng() > 0) {
            addFormParams("lng", "");
            addFormParams("lat", "");
            addFormParams("e_lng", String.valueOf(address.getLng()));
            addFormParams("e_lat", String.valueOf(address.getLat()));
        }

        // poi_id is added only when it is non-empty, so a null or blank id is never sent.
        if(!TextUtils.isEmpty(address.getPoiId())){
            addFormParams("poi_id", address.getPoiId());
        }
    }

    @Override
    public AddressOperateResponseModel getModel() {
        return mJSONModel;
    }

}
