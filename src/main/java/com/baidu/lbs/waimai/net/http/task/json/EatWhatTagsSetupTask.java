/*
 * Sends the caller's tag_ids string unchanged to updateUserTagUrl as its only form parameter and
 * reads the reply as a plain JSONModel, with no task-specific model type.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class EatWhatTagsSetupTask extends JsonHttpTask<JSONModel> {
    public EatWhatTagsSetupTask(Context context, HttpCallBack httpCallBack, String tag_ids) {
        super(httpCallBack, context, AppConstants.ApiUrls.updateUserTagUrl);
        addFormParams("tag_ids", tag_ids);
    }
}
