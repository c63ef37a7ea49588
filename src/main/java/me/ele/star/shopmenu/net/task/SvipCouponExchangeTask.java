/*
 * Posts activity_id, exchange_type, upgrade_rule, from and shop_id as form fields to the svip
 * coupon exchange endpoint and parses the reply into SvipCouponExchangeModel.
 */
package me.ele.star.shopmenu.net.task;

import android.content.Context;

import app.network.JsonHttpTask;

import me.ele.star.shopmenu.model.SvipCouponExchangeModel;
import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * 星享卡兑换会员卡
 *
 */

public class SvipCouponExchangeTask extends JsonHttpTask<SvipCouponExchangeModel> {

    public SvipCouponExchangeTask(HttpCallBack callback, Context context, String activityId,
            String exchangeType, String upgrageRule, String from, String shopId) {
        super(callback, context, ApiEndpoints.SVIP_COUPON_EXCHANGE_URL);

        addFormParams("activity_id", activityId);
        addFormParams("exchange_type", exchangeType);
        // The parameter upgrageRule is sent under the correctly spelled form key upgrade_rule.
        addFormParams("upgrade_rule", upgrageRule);
        addFormParams("from", from);
        addFormParams("shop_id", shopId);
    }
}
