/*
 * Posts a single wid form parameter to setNegFeedbackUrl and reads the reply as a plain JSONModel,
 * so callers get no task-specific fields back.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class NegFeedbackTask extends JsonHttpTask<JSONModel> {

    public NegFeedbackTask(HttpCallBack hcb, Context context, String wid) {
        super(hcb, context, AppConstants.ApiUrls.setNegFeedbackUrl);
        addFormParams("wid", wid);
    }

}
