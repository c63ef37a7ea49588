/*
 * Requests the main page cards as a data-set list request with an empty page value and a page size
 * of 50. Only location parameters are added: plain lng and lat go empty, and the session address
 * coordinates, read at construction, go under e_lng and e_lat.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.EatWhatMainPageModel;

import app.network.UserSession;
import app.network.DataSetListRequest;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * 获取吃什么首页内容
 */
public class EatWhatMainPageTask extends DataSetListRequest<EatWhatMainPageModel, EatWhatMainPageModel.EatWhatCardItemModel> {

    public EatWhatMainPageTask(Context context, HttpCallBack callback) {
        super(context, callback, AppConstants.ApiEndpoints.strategyMainPageUrl, "", 50);
        addFormParams("lng", "");
        addFormParams("lat", "");
        addFormParams("e_lng", UserSession.getAddressLng()+"");
        addFormParams("e_lat", UserSession.getAddressLat()+"");
    }



}
