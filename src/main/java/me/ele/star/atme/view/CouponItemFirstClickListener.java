/*
 * Click handler that passes each clicked view to onFirstClick on the coupon item view it was given
 * at construction.
 */
package me.ele.star.atme.view;

import android.view.View;

public final class CouponItemFirstClickListener implements View.OnClickListener {
    public final CouponItemView itemView;

    public CouponItemFirstClickListener(CouponItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        itemView.onFirstClick(view);
    }
}
