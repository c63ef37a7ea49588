/*
 * Forwards each click on the view this listener is attached to, unchanged, to onBackClick on the
 * CouponListFragment given at construction.
 */
package me.ele.star.atme.fragment;

import android.view.View;

public final class CouponListFirstClickListener implements View.OnClickListener {
    public final CouponListFragment listFragment;

    public CouponListFirstClickListener(CouponListFragment couponListFragment) {
        this.listFragment = couponListFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.listFragment.onBackClick(v);
    }
}
