/*
 * Sends reddot_type as a URL parameter to redDotAckUrl and reads the reply as a plain JSONModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class RedDotAckTask extends JsonHttpTask<JSONModel>{

    public RedDotAckTask(HttpCallBack hcb, Context context, String redDotType) {
        super(hcb, context, AppConstants.ApiUrls.redDotAckUrl);
        addURLParams("reddot_type",redDotType);
    }

	
}
