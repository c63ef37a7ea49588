/*
 * Builds a fixed first-page request for 20 dishes under one tag to dailySgyDishUrl, and reuses the
 * hot-sale list and item models for the response.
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
 * 今日推荐任务
 */
public class RecDishTask extends DataSetListRequest<HotSaleListModel, HotSaleItemModel> {

    public RecDishTask(Context context, HttpCallBack httpCallBack, String tagId) {
        super(context, httpCallBack, AppConstants.ApiUrls.dailySgyDishUrl,
                "1", 20);
        // Uses the same address fields as the hot-sale request, read from UserSession at
        // construction; lng, lat and city_id are sent empty.
        addFormParams("address", UserSession.getAddressName());
        addFormParams("lng", "");
        addFormParams("lat", "");
        addFormParams("city_id", "");
        addFormParams("e_lng", String.valueOf(UserSession.getAddressLng()));
        addFormParams("e_lat", String.valueOf(UserSession.getAddressLat()));
        addFormParams("ele_city_id", UserSession.getAddressCityId());
        // tag_id is the only field here that changes from one call to the next.
        addFormParams("tag_id", tagId);
    }
}
