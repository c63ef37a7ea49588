/*
 * Dismisses the add-coupon input dialog and then calls CouponListFragment.refreshCouponList with
 * the fragment, reached through the AddCouponClickListener that opened the dialog.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class DialogConfirmListener implements View.OnClickListener {
    private AddCouponClickListener parent;

    DialogConfirmListener(AddCouponClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        parent.fragment.inputDialog.dismiss();
        CouponListFragment.refreshCouponList(parent.fragment);
    }
}
