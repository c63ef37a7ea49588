/*
 * On click, dials the display phone number from the item view's current model in the item view's
 * context, then dismisses the ConfirmDialog; both objects come from the constructor and are read
 * only at click time.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.util.Utils;

final class CallPhoneClickListener implements View.OnClickListener {
    private OrderItemView itemView;
    private ConfirmDialog dialog;

    CallPhoneClickListener(OrderItemView orderItemView, ConfirmDialog confirmDialog) {
        itemView = orderItemView;
        dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        Utils.dialPhone(itemView.mContext, itemView.mModel.getDisplayPhone());
        dialog.dismiss();
    }
}
