/*
 * Builds a request that sends a verification code, of the given type, for the logged-in passport
 * user. The reply is parsed into SendVerCodeModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.SendVerCodeModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.SystemUtil;

public final class SendVerCodeTask extends
		JSONHttpTask<SendVerCodeModel> {

	public SendVerCodeTask(final HttpCallBack httpCallBack,
			final Context context, String type) {
		super(httpCallBack, context, "https://client.waimai.example/mobileui/pay/v1/sendvercode");

		addFormParams("bduss", PassportHelper.getBDUSS());
		// "from" is a fixed client marker, "na-android".
		addFormParams("from", "na-android");
		addFormParams("type", type);
		// This value comes from SystemUtil.getCUID for the given context.
		addFormParams("cuid", SystemUtil.getCUID(context));
	}
}
