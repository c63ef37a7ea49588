/*
 * Click handler that passes each clicked view to onSecondClick on the coupon item view it was
 * given at construction.
 */
package me.ele.star.atme.view;

import android.view.View;

public final class CouponItemSecondClickListener implements View.OnClickListener {
    public final CouponItemView itemView;

    public CouponItemSecondClickListener(CouponItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        itemView.onSecondClick(view);
    }
}
