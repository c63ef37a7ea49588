/*
 * Forwards each click and its view to the coupon list fragment's onPlatQuestionClick, holding no
 * state beyond that fragment reference.
 */
package me.ele.star.order.fragment;

import android.view.View;

public final class ConfirmCouponSixthClickListener implements View.OnClickListener {
    public ConfirmCouponSixthClickListener(ConfirmOrderCouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onPlatQuestionClick(view);
    }

    public final ConfirmOrderCouponListFragment fragment;
}
