/*
 * Posts shop_id, caseId and a caller-supplied sign as form fields to the shop-case sign endpoint
 * and reads the reply as a generic JSONModel. The sign is passed through unchanged rather than
 * computed here.
 */
package me.ele.star.shopmenu.net.task;

import android.content.Context;

import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * 签到
 */
public class ShopCaseSignTask extends JsonHttpTask<JSONModel> {

    public ShopCaseSignTask(Context context, HttpCallBack callback, String shopId, String caseId,
            String sign) {
        super(callback, context, ApiEndpoints.SHOP_CASE_SIGN_URL);

        addFormParams("shop_id", shopId);
        addFormParams("caseId", caseId);
        addFormParams("sign", sign);

    }

}
