/*
 * Posts an edited delivery address as form fields to the address-update endpoint, tagged with the
 * login token from PassportHelper. Both accessors expose the parsed reply as an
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

/**
 * 更新地址信息
 */
public final class AddressUpdateTask extends JSONHttpTask {

    public AddressUpdateTask(final HttpCallBack httpCallBack, final Context context, final AddressItemModel item) {
        super(httpCallBack, context, "http://client.waimai.baidu.com/mobileui/user/v2/addressupdate");
        addFormParams("bduss", PassportHelper.getBDUSS());
        addFormParams("gender", item.getGender());
        addFormParams("user_phone", item.getUser_phone());
        addFormParams("user_name", item.getUser_name());
        addFormParams("sug_address", item.getSug_address());
        addFormParams("detail_address", item.getDetail_address());
        addFormParams("id", item.getId());
        // Coordinates are sent only when both are strictly positive, so an item whose lat or lng
        // is 0.0 sends neither field.
        if (item.getLat() > 0 && item.getLng() > 0) {
            addFormParams("lat", item.getLat() + "");
            addFormParams("lng", item.getLng() + "");
        }
        // poi_id is left out when it is null or empty, since TextUtils.isEmpty treats both as
        // empty.
        if (!TextUtils.isEmpty(item.getPoiId())) {
            addFormParams("poi_id", item.getPoiId());
        }
    }

    /**
     * Both accessors cast the same mJSONModel; the cast throws ClassCastException if the stored
     * model is of another type.
     */
    public AddressOperateResponseModel getAddressOperateResponse() {
        return (AddressOperateResponseModel) mJSONModel;
    }

    @Override
    public Object getModel() {
        return (AddressOperateResponseModel) mJSONModel;
    }
}
