/*
 * Forwards each click and its view to the coupon list fragment's onShopExplainClick, holding no
 * state beyond that fragment reference.
 */
package me.ele.star.order.fragment;

import android.view.View;

public final class ConfirmCouponThirdClickListener implements View.OnClickListener {
    public ConfirmCouponThirdClickListener(ConfirmOrderCouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onShopExplainClick(view);
    }

    public final ConfirmOrderCouponListFragment fragment;
}
