/*
 * A ShopMenuCouponView that only changes how statistics are reported. Each of its three hooks
 * sends a StatHelper event, for the claim click, for coupons being shown, or for the no-coupon
 * state being shown. Each event is tagged with the last reference from StatReferManager, the fixed
 * source tag "shengtailian" and the shop id from getShopId. ShopMenuCouponView decides when the
 * hooks run.
 */
package com.baidu.lbs.waimai.ecologicalchain.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.widget.ShopMenuCouponView;

import gpt.StatHelper;

public class EcologicalChainShopMenuCouponView extends ShopMenuCouponView {
    public EcologicalChainShopMenuCouponView(Context context) {
        super(context);
    }

    public EcologicalChainShopMenuCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EcologicalChainShopMenuCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void sendCouponGetStat() {
        StatHelper.sendStat("business.receive.click", "click",
                StatReferManager.getInstance().getLastReference(), "shengtailian", getShopId());
    }

    @Override
    protected void sendCouponShowStat() {
        StatHelper.sendStat("business.receive", "show",
                StatReferManager.getInstance().getLastReference(), "shengtailian", getShopId());
    }

    @Override
    protected void sendNoCouponShowStat() {
        StatHelper.sendStat("business.receive.out", "show",
                StatReferManager.getInstance().getLastReference(), "shengtailian", getShopId());
    }

}
