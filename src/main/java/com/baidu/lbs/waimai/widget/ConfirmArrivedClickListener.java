/*
 * On click, closes the dialog first and then asks the item view to send the request confirming
 * that the order has arrived.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

final class ConfirmArrivedClickListener implements View.OnClickListener {
    private OrderItemView itemView;
    private ConfirmDialog dialog;

    ConfirmArrivedClickListener(OrderItemView orderItemView, ConfirmDialog confirmDialog) {
        itemView = orderItemView;
        dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        itemView.ConfirmedArrivedRequest();
    }
}
