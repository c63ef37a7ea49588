/*
 * Sends a code, the bduss value and an optional pay_plat, and parses the reply only as the base
 * JSONModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

/**
 * judge if the code can be exchanged.
 * 
 */
public final class JudgeCodeTask extends JSONHttpTask<JSONModel> {
	public JudgeCodeTask(HttpCallBack callback, Context context, String code, String payPlat) {
		super(callback, context, "http://client.takeout.example/mobileui/user/v1/judgecode");
		addFormParams("code", code);
		// pay_plat is sent only when payPlat equals "0". Any other value, null included, leaves
		// the field out.
		if ("0".equals(payPlat)) {
			addFormParams("pay_plat", payPlat);
		}
		addFormParams("bduss", PassportHelper.getBDUSS());
	}
}
