/*
 * Requests the cards for one tag as a data-set list request with an empty page value and a page
 * size of 50. The user is located by the session's current address coordinates.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.EatWhatGetCardModel;
import com.baidu.lbs.waimai.model.EatWhatMainPageModel;

import app.network.UserSession;
import app.network.DataSetListRequest;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 *
 * 根据标签Id获取卡片内容
 *
 */
public class EatWhatGetCardTask extends DataSetListRequest<EatWhatGetCardModel, EatWhatMainPageModel.EatWhatCardItemModel> {

    public EatWhatGetCardTask(Context context, HttpCallBack callback, String tagId) {
        super(context, callback, AppConstants.ApiEndpoints.cardByTagUrl, "", 50);
        // Plain lng and lat go empty, and the session coordinates, read once at construction,
        // travel in e_lng and e_lat.
        addFormParams("lng", "");
        addFormParams("lat", "");
        addFormParams("e_lng", UserSession.getAddressLng()+"");
        addFormParams("e_lat", UserSession.getAddressLat()+"");

        addFormParams("tag_id", tagId);
    }
}
