/*
 * Confirm button of the cancel dialog. It dismisses the dialog, then calls cancelOrderWithReason
 * with an empty reason string.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

/**
 * 确认取消订单按钮回调
 *
 */
final class OrderDialogConfirmListener implements View.OnClickListener {

    private ConfirmDialog dialog;
    private OrderFragment fragment;

    OrderDialogConfirmListener(OrderFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View param) {
        dialog.dismiss();
        fragment.cancelOrderWithReason("");
    }
}
