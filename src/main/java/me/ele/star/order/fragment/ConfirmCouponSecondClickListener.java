/*
 * Forwards each click and its view to the coupon list fragment's onBackClick, holding no state
 * beyond that fragment reference.
 */
package me.ele.star.order.fragment;

import android.view.View;

public final class ConfirmCouponSecondClickListener implements View.OnClickListener {
    public ConfirmCouponSecondClickListener(ConfirmOrderCouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onBackClick(view);
    }

    public final ConfirmOrderCouponListFragment fragment;
}
