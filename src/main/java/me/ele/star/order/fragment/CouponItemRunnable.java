/*
 * Defers a call to the coupon list fragment's showExchangeDialog for one coupon item fixed at
 * construction; whoever posts or runs this Runnable decides when it happens.
 */
package me.ele.star.order.fragment;

import me.ele.star.order.model.CouponItemModel;

public final class CouponItemRunnable implements Runnable {
    public CouponItemRunnable(ConfirmOrderCouponListFragment fragment, CouponItemModel couponItem) {
        this.fragment = fragment;
        this.couponItem = couponItem;
    }

    @Override
    public void run() {
        fragment.showExchangeDialog(couponItem);
    }

    public final CouponItemModel couponItem;
    public final ConfirmOrderCouponListFragment fragment;
}
