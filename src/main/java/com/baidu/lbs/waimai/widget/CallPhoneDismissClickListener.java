/*
 * On click, reads the display phone from the item view's model at that moment, dials it through
 * the item view's context, and only then dismisses the dialog passed at construction.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.util.Utils;

final class CallPhoneDismissClickListener implements View.OnClickListener {
    private OrderItemView itemView;
    private ConfirmDialog dialog;

    CallPhoneDismissClickListener(OrderItemView orderItemView, ConfirmDialog confirmDialog) {
        itemView = orderItemView;
        dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        Utils.dialPhone(itemView.mContext, itemView.mModel.getDisplayPhone());
        this.dialog.dismiss();
    }
}
