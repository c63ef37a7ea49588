/*
 * Submits a card code with the bduss value, and JSONHttpTask parses the reply as a RechargeModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.RechargeModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public final class ExchangeCodeTask extends JSONHttpTask<RechargeModel>
{
    public ExchangeCodeTask(HttpCallBack callback, Context context, String code)
    {
        super(callback, context, "http://client.takeout.example/mobileui/pay/v1/exchangecode");
        // The code is sent exactly as given. A null or empty code is not filtered here.
        addFormParams("cardcode", code);
        addFormParams("bduss", PassportHelper.getBDUSS());

    }
    
    
}
