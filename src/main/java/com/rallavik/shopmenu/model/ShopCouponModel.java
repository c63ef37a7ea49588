/*
 * Groups a shop's coupon section: a name, a total, offer and daily-limit texts, and the list of
 * coupon rows. Only that list has an accessor.
 */
package com.rallavik.shopmenu.model;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺优惠券
 */
public class ShopCouponModel implements Serializable {

	private int is_can_get;

	private String name;

    private String total_amount;

    private String coupon_wenan;//优惠文案

    private String get_tomorrow; // 表示优惠券次日领取时间
    private String display_wenan; // 优惠券每日限领显示文案
    private int display; // 表示优惠券限领文案是否展示

	private List<ShopCouponItemModel> activity;
	
	public List<ShopCouponItemModel> getActivity() {
		return activity;
	}
}
