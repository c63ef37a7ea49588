/*
 * Forwards each click and its view to the coupon list fragment's onNotUsedClick, holding no state
 * beyond that fragment reference.
 */
package me.ele.star.order.fragment;

import android.view.View;

public final class ConfirmCouponFirstClickListener implements View.OnClickListener {
    public ConfirmCouponFirstClickListener(ConfirmOrderCouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onNotUsedClick(view);
    }

    public final ConfirmOrderCouponListFragment fragment;
}
