package com.baidu.lbs.waimai.shoppingcart;

import android.view.View;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

/** Left button of the clear-cart dialog: closes it and keeps the cart. */
final class CancelClickListener implements View.OnClickListener {
    private ConfirmDialog dialog;

    CancelClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismissDialog();
    }
}
