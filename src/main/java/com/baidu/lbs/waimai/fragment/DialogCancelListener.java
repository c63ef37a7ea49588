/*
 * Dismisses the add-coupon input dialog, reaching it through the AddCouponClickListener that
 * opened it.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
    private AddCouponClickListener parent;

    DialogCancelListener(AddCouponClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        parent.fragment.inputDialog.dismiss();
    }
}
