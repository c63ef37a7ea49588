/*
 * Requests the coupon usage details for one shop. It posts the shop id and the current login token
 * from PassportHelper, and parses the reply as ShopQuanInfoModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.ShopQuanInfoModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

/**
 * 优惠券使用说明
 */
public final class CouponShopPriceTask extends JSONHttpTask<ShopQuanInfoModel> {

    public CouponShopPriceTask(final HttpCallBack httpCallBack, final Context context,
                               final String shopId) {
        super(httpCallBack, context, "http://client.waimai.baidu.com/mobileui/user/v2/couponshopprice");
        addFormParams("shop_id", shopId);
        addFormParams("bduss", PassportHelper.getBDUSS());
    }

}
