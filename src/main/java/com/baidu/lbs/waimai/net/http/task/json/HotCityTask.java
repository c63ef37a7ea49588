/*
 * Requests hotCityUrl with no parameters of its own and returns the parsed HotCityListModel
 * through getModel, which simply returns the inherited mJSONModel field.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.HotCityListModel;

import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class HotCityTask extends JsonHttpTask<HotCityListModel> {

    public HotCityTask(HttpCallBack httpCallBack, Context context) {
        super(httpCallBack, context, AppConstants.ApiUrls.hotCityUrl);
    }

    @Override
    public HotCityListModel getModel() {
        return mJSONModel;
    }

}
