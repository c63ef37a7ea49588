/*
 * Confirms a cancellation: the dialog is closed first, then the item view is asked to send the
 * cancel-order request with an empty reason string.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

final class CancelConfirmClickListener implements View.OnClickListener {
    private OrderItemView itemView;
    private ConfirmDialog dialog;

    CancelConfirmClickListener(OrderItemView orderItemView, ConfirmDialog confirmDialog) {
        itemView = orderItemView;
        dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        itemView.CancelOrderRequest("");
    }
}
