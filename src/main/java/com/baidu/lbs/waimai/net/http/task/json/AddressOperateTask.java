/*
 * Builds a form request that adds an address, copying the fields of an AddressItemModel into form
 * parameters in the constructor. The parsed reply is read through getModel or
 * getAddressOperateResponse, which both cast the inherited mJSONModel to
 * AddressOperateResponseModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.AddressItemModel;
import com.baidu.lbs.waimai.model.AddressOperateResponseModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

// 新增地址
public final class AddressOperateTask extends JSONHttpTask {

    public AddressOperateTask(HttpCallBack callback, Context context, final AddressItemModel address) {
        super(callback, context, "http://client.takeout.example/mobileui/user/v2/addressadd");
        addFormParams("bduss", PassportHelper.getBDUSS());
        addFormParams("gender", address.getGender());
        addFormParams("user_phone", address.getUser_phone());
        addFormParams("user_name", address.getUser_name());
        addFormParams("sug_address", address.getSug_address());
        addFormParams("detail_address", address.getDetail_address());
        // Coordinates are sent only when both are positive. With lat 0 and lng 116.4, neither
        // field is added, so the server never gets a half position.
        if (address.getLat() > 0 && address.getLng() > 0) {
            addFormParams("lat", address.getLat() + "");
            addFormParams("lng", address.getLng() + "");
        }
        // poi_id is left out when the id is null or empty.
        if (!TextUtils.isEmpty(address.getPoiId()))
            addFormParams("poi_id", address.getPoiId());
    }

    @Override
    public final Object getModel() {
        return (AddressOperateResponseModel) mJSONModel;
    }

    final public AddressOperateResponseModel getAddressOperateResponse() {
        return (AddressOperateResponseModel) mJSONModel;
    }

}
