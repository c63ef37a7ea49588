/*
 * Forwards each click and its view to the coupon list fragment's onShopQuestionClick, holding no
 * state beyond that fragment reference.
 */
package me.ele.star.order.fragment;

import android.view.View;

public final class ConfirmCouponFifthClickListener implements View.OnClickListener {
    public ConfirmCouponFifthClickListener(ConfirmOrderCouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onShopQuestionClick(view);
    }

    public final ConfirmOrderCouponListFragment fragment;
}
