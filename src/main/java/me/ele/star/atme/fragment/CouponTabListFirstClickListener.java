/*
 * Forwards each click on the view this listener is attached to, unchanged, to onExpiredClick on
 * the CouponTabListFragment given at construction.
 */
package me.ele.star.atme.fragment;

import android.view.View;

public final class CouponTabListFirstClickListener implements View.OnClickListener {
    public final CouponTabListFragment tabListFragment;

    public CouponTabListFirstClickListener(CouponTabListFragment fragment) {
        this.tabListFragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.tabListFragment.onExpiredClick(v);
    }
}
