/*
 * Builds the shop detail request. The constructor adds as form parameters the saved latitude and
 * longitude, an optional is_cominfo flag, the shop id and the login bduss and stoken, all sent to
 * one fixed endpoint. The response is read into ShopDetailTaskModel, whose result is a
 * ShopDetailModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.model.ShopDetailModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public final class ShopDetailTask extends JSONHttpTask<ShopDetailTask.ShopDetailTaskModel> {

    /**
     * Passes null, so the request leaves out is_cominfo.
     */
    public ShopDetailTask(HttpCallBack callback, Context context, String shop_id) {
        this(callback, context, shop_id, null);
    }

    // shopmenu: the shop menu container asks with is_cominfo "1"
    public ShopDetailTask(HttpCallBack callback, Context context, String shop_id, String is_cominfo) {
        super(callback, context, "http://client.takeout.example/mobileui/shop/v1/shopdetail");
        // The coordinates come from the shared ShopAddressTask singleton at construction time; the
        // empty-string prefix turns them into text.
        addFormParams("lat", "" + ShopAddressTask.CallbackAddressParams.getInstance().getLat());
        addFormParams("lng", "" + ShopAddressTask.CallbackAddressParams.getInstance().getLng());
        // A null or empty is_cominfo adds no such parameter at all.
        if (!TextUtils.isEmpty(is_cominfo)) {
            addFormParams("is_cominfo", is_cominfo);
        }

        addFormParams("shop_id", shop_id);

        addFormParams("bduss", PassportHelper.getBDUSS());
        addFormParams("stoken", PassportHelper.getStoken());
    }


    public static class ShopDetailTaskModel extends JSONModel {
        private static final long serialVersionUID = -14246728627064248L;
        private ShopDetailModel result;

        public ShopDetailModel getResult() {
            return result;
        }
    }

}
