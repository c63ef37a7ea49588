/*
 * Forwards each click on the view this listener is attached to, unchanged, to showInputDialog on
 * the CouponListFragment given at construction.
 */
package me.ele.star.atme.fragment;

import android.view.View;

public final class CouponListThirdClickListener implements View.OnClickListener {
    public final CouponListFragment listFragment;

    public CouponListThirdClickListener(CouponListFragment fragment) {
        this.listFragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.listFragment.showInputDialog(view);
    }
}
