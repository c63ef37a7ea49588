/*
 * Requests redDotUrl with no parameters of its own and parses the reply into RedDotModel, keeping
 * the base getModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.RedDotModel;

import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class RedDotTask extends JsonHttpTask<RedDotModel>{

	public RedDotTask(HttpCallBack hcb, Context context) {
		super(hcb, context, AppConstants.ApiUrls.redDotUrl);
	}

}
