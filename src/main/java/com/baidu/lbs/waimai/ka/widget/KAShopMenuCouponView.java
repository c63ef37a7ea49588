/*
 * Shop-menu coupon view that keeps all of its parent's behaviour and replaces only the three
 * statistics hooks: receive click, coupon shown and no-coupon shown. Each hook reports one event
 * with the last reference recorded by StatReferManager, the tag "newtemplet" and the shop id. The
 * parent decides when each hook fires.
 */
package com.baidu.lbs.waimai.ka.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.widget.ShopMenuCouponView;

import gpt.StatUtils;

public class KAShopMenuCouponView extends ShopMenuCouponView {

    public KAShopMenuCouponView(final Context context) {
        super(context);
    }

    public KAShopMenuCouponView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public KAShopMenuCouponView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void sendCouponGetStat() {
        StatUtils.sendStatistic("business.receive.click", "click", StatReferManager.getInstance().getLastReference(),
                "newtemplet", getShopId());
    }

    @Override
    protected void sendCouponShowStat() {
        StatUtils.sendStatistic("business.receive", "show", StatReferManager.getInstance().getLastReference(),
                "newtemplet", getShopId());
    }

    @Override
    protected void sendNoCouponShowStat() {
        // Uses the same action as the shown case, but with the key "business.receive.out" for the
        // empty state.
        StatUtils.sendStatistic("business.receive.out", "show", StatReferManager.getInstance().getLastReference(),
                "newtemplet", getShopId());
    }
}
