/*
 * Requests the feedback reason options for one shop, sending the shop id together with the
 * PassportHelper.getBDUSS() value read at construction. The reply is typed as
 * ComplainOptTaskModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.ComplainOptTaskModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public final class FeedbackReasonsTask extends JSONHttpTask<ComplainOptTaskModel> {
	public FeedbackReasonsTask(Context context, HttpCallBack callBack, String shopId) {
		super(callBack, context, "https://service.example/mobileui/user/v1/getfeedbackreasons");
		addFormParams("shop_id", shopId);
		addFormParams("bduss", PassportHelper.getBDUSS());
	}
}
