/*
 * Click handler that passes each clicked view to onThirdClick on the coupon item view it was given
 * at construction.
 */
package me.ele.star.atme.view;

import android.view.View;

public final class CouponItemThirdClickListener implements View.OnClickListener {
    public final CouponItemView itemView;

    public CouponItemThirdClickListener(CouponItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        itemView.onThirdClick(view);
    }
}
