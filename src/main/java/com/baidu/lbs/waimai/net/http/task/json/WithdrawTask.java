/*
 * Requests a cash withdrawal, posting the amount string exactly as the caller formats it under
 * cash_amount along with the login token. The reply is parsed as a plain JSONModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

/**
 * 提现请求
 */
public final class WithdrawTask extends JSONHttpTask<JSONModel> {
    /**
     * @param httpCallBack 请求网络结果的回调接口
     * @param context      应用上下文
     * @param amount       提现金额
     */
    public WithdrawTask(HttpCallBack httpCallBack, final Context context, String amount) {

        super(httpCallBack, context, "http://client.waimai.baidu.com/mobileui/pay/v1/withdraw");
        addFormParams("cash_amount", amount);
        addFormParams("bduss", PassportHelper.getBDUSS());
    }
}
