/*
 * Starts a balance recharge, sending the cash amount and payment platform as given, together with
 * the PassportHelper.getBDUSS() value. The reply is typed as RechargeModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.RechargeModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public final class RechargeTask extends JSONHttpTask<RechargeModel> {
	public RechargeTask(HttpCallBack callBack, Context context, String cashAmount, String payPlat) {
		super(callBack, context, "https://service.example/mobileui/pay/v1/recharge");
		addFormParams("cash_amount", cashAmount);
		addFormParams("pay_plat", payPlat);
		addFormParams("bduss", PassportHelper.getBDUSS());
	}
}
