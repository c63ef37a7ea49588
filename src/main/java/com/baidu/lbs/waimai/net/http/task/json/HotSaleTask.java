/*
 * Builds a fixed first-page request for 20 items to sellDishListUrl, describing the session
 * address by name, coordinates and ele_city_id, and parses HotSaleItemModel entries into
 * HotSaleListModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.HotSaleItemModel;
import com.baidu.lbs.waimai.model.HotSaleListModel;

import app.network.DataSetListRequest;
import app.network.UserSession;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * 热销排行任务
 */
public class HotSaleTask extends DataSetListRequest<HotSaleListModel, HotSaleItemModel> {

    public HotSaleTask(Context context, HttpCallBack httpCallBack) {
        super(context, httpCallBack, AppConstants.ApiUrls.sellDishListUrl,
                "1", 20);
        addFormParams("address", UserSession.getAddressName());
        // lng, lat and city_id are sent empty; only the e_-prefixed coordinates, the address name
        // and ele_city_id carry session values, and these are read once when the task is built.
        addFormParams("lng", "");
        addFormParams("lat", "");
        addFormParams("city_id", "");
        addFormParams("e_lng", String.valueOf(UserSession.getAddressLng()));
        addFormParams("e_lat", String.valueOf(UserSession.getAddressLat()));
        addFormParams("ele_city_id", UserSession.getAddressCityId());
    }
}
