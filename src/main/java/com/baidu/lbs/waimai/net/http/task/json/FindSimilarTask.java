/*
 * Requests a page of shops similar to the given shop_id from similarShopUrl and parses the
 * ShopItemModel entries into FindSimilarModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.FindSimilarModel;
import com.baidu.lbs.waimai.model.ShopItemModel;

import app.network.DataSetListRequest;
import app.network.UserSession;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * 获取类似商家列表
 *
 */
public class FindSimilarTask extends DataSetListRequest<FindSimilarModel, ShopItemModel> {
    public FindSimilarTask(Context context, HttpCallBack httpCallBack, String pn, int rn, String shop_id) {
        // pn and rn come straight from the caller, so whoever creates the task chooses which page
        // to load and how many items it holds.
        super(context, httpCallBack, AppConstants.ApiUrls.similarShopUrl, pn, rn);
        addFormParams("lng", "");
        addFormParams("lat", "");
        // The coordinates are read from UserSession when the task is constructed, so a task built
        // before an address change keeps the old values.
        addFormParams("e_lng",String.valueOf(UserSession.getAddressLng()));
        addFormParams("e_lat", String.valueOf(UserSession.getAddressLat()));
        addFormParams("shop_id", shop_id);
    }
}
