/*
 * Coupon block for the Starbucks shop menu that keeps ShopMenuCouponView's behaviour and replaces
 * only its three statistic hooks. It reports the claim click, the coupon display and the no-coupon
 * display, each tagged "starbucks" with the shop id from getShopId and the last recorded
 * reference.
 */
package com.baidu.lbs.waimai.starbucks.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.widget.ShopMenuCouponView;

import gpt.StatSender;

public class SBShopMenuCouponView extends ShopMenuCouponView {
	public SBShopMenuCouponView(Context context) {
		super(context);
	}

	public SBShopMenuCouponView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SBShopMenuCouponView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void sendCouponGetStat() {
		// Sent as a "click" event. The other two hooks send "show" events.
		StatSender.sendShopStat("business.receive.click", "click",
				StatReferManager.getInstance().getLastReference(),
				"starbucks", getShopId());
	}

	@Override
	protected void sendCouponShowStat() {
		StatSender.sendShopStat("business.receive", "show",
				StatReferManager.getInstance().getLastReference(),
				"starbucks", getShopId());
	}

	@Override
	protected void sendNoCouponShowStat() {
		StatSender.sendShopStat("business.receive.out", "show",
				StatReferManager.getInstance().getLastReference(),
				"starbucks", getShopId());
	}
}
