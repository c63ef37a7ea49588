/*
 * Summary of a shop's coupon block: banner text, totals, display flags, and the list of coupon
 * rows, each a ShopCouponItemModel.
 */
package com.baidu.lbs.waimai.model;

import java.io.Serializable;
import java.util.List;

/**
 * activity is null when the data has no activity list.
 */
public class ShopCouponModel implements Serializable {
    private String coupon_wenan; // 优惠券满减文案
    private String name;
    private String total_amount; // 商家优惠券合计优惠额
    private String get_tomorrow;
    private List<ShopCouponItemModel> activity;

    private int display;
    private String display_wenan; // 文案显示
    private int is_can_get;
    private String small_icon_url; // 菜单页礼包浮标图

    public List<ShopCouponItemModel> getActivity() {
        return activity;
    }

    public String getName() {
        return name;
    }

    public String getTotalAmount() {
        return total_amount;
    }

    public String getCouponWenan() {
        return coupon_wenan;
    }

    /**
     * Both flags test for exactly 1, and a missing value reads as 0 and therefore false. For
     * example, display 2 gives isDisplay false.
     */
    public boolean isCanGet() {
        return is_can_get == 1;
    }

    public boolean isDisplay() {
        return display == 1;
    }

    /**
     * Returns get_tomorrow as stored; the getter name drops the field's get prefix.
     */
    public String getTomorrow() {
        return get_tomorrow;
    }

    public String getSmallIconUrl() {
        return small_icon_url;
    }
}
