/*
 * Confirm button of the cancel dialog. It dismisses the dialog first, then calls
 * OrderFragment.cancelOrder.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

/**
 * 取消订单按钮回调
 *
 */
final class OrderCancelConfirmListener implements View.OnClickListener {

    private OrderFragment fragment;
    private ConfirmDialog dialog;

    OrderCancelConfirmListener(OrderFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View param) {
        dialog.dismiss();
        fragment.cancelOrder();
    }
}
