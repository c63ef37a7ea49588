/*
 * Sends golden_coin_coupon_type, coupon_type_id and shop_id as form fields to the privilege-coupon
 * exchange endpoint and parses the reply into PrivilegeCouponExchangeModel.
 */
package me.ele.star.shopmenu.net.task;

import android.content.Context;

import app.network.JsonHttpTask;

import me.ele.star.shopmenu.model.PrivilegeCouponExchangeModel;
import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * 特权卡兑换会员卡
 *
 */

public class PrivilegeCouponExchangeTask extends JsonHttpTask<PrivilegeCouponExchangeModel> {

    public PrivilegeCouponExchangeTask(HttpCallBack callback, Context context, String goldenCoinCouponType,
            String couponTypeId, String shopId) {
        super(callback, context, ApiEndpoints.PRIVILEGE_COUPON_EXCHANGE_URL);

        addFormParams("golden_coin_coupon_type", goldenCoinCouponType);
        addFormParams("coupon_type_id", couponTypeId);
	    addFormParams("shop_id", shopId);
    }
}
