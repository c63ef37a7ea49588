/*
 * Builds a form request that changes a payment limit by sending the ver argument as ver_code, the
 * PassportHelper.getBDUSS() value and limit_amount, with the reply typed as JSONModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

/**
 * 修改零钱支付限额
 */
public final class ChangeAccountLimitTask extends JSONHttpTask<JSONModel> {
	public ChangeAccountLimitTask(HttpCallBack callback, Context context, String ver, String limitAmount) {
		super(callback, context, "http://client.takeout.example/mobileui/pay/v1/changeaccountlimit");

		addFormParams("ver_code", ver);
		addFormParams("bduss", PassportHelper.getBDUSS());
		// limitAmount is sent exactly as the caller formatted it, and no parsing or range check
		// happens here.
		addFormParams("limit_amount", limitAmount);
	}
}
