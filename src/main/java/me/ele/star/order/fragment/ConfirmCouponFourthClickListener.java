/*
 * Forwards each click and its view to the coupon list fragment's onPlatExplainClick, holding no
 * state beyond that fragment reference.
 */
package me.ele.star.order.fragment;

import android.view.View;

public final class ConfirmCouponFourthClickListener implements View.OnClickListener {
    public ConfirmCouponFourthClickListener(ConfirmOrderCouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onPlatExplainClick(view);
    }

    public final ConfirmOrderCouponListFragment fragment;
}
