/*
 * Response wrapper whose nested Result holds a shop card and a shop coupon; the two getters read
 * them and return null when no result was parsed.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class ShopQuanInfoModel extends JSONModel {

    private static final long serialVersionUID = 1L;

    public ShopCardModel getShopCard() {
        return result == null ? null : result.shop_card;
    }

    public ShopCouponModel getShopCoupon() {
        return result == null ? null : result.shop_hongbao;
    }

    private Result result;

    /**
     * Inner class whose fields are filled by parsing the response's result block.
     */
    public class Result {
        private ShopCardModel shop_card;
        private ShopCouponModel shop_hongbao;
        String small_coupon_icon;
        String big_coupon_icon;
        String total_price;
        String msg1;
        String msg2;
    }
}
