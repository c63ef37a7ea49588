/*
 * Fetches realtimeStrategyUrl without extra parameters and hands back the parsed
 * HomeMarketingModel through getModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.HomeMarketingModel;

import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class HomeMarketingTask extends JsonHttpTask<HomeMarketingModel> {

    public HomeMarketingTask(HttpCallBack httpCallBack, Context context) {
        super(httpCallBack, context, AppConstants.ApiUrls.realtimeStrategyUrl);
    }

    /**
     * Narrows the return type to HomeMarketingModel by returning the inherited mJSONModel field
     * unchanged.
     */
    @Override
    public HomeMarketingModel getModel() {
        return mJSONModel;
    }

}
