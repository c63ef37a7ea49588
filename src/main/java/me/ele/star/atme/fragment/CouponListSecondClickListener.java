/*
 * Forwards each click on the view this listener is attached to, unchanged, to onCouponCenterClick
 * on the CouponListFragment given at construction.
 */
package me.ele.star.atme.fragment;

import android.view.View;

public final class CouponListSecondClickListener implements View.OnClickListener {
    public final CouponListFragment listFragment;

    public CouponListSecondClickListener(CouponListFragment fragment) {
        this.listFragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.listFragment.onCouponCenterClick(v);
    }
}
