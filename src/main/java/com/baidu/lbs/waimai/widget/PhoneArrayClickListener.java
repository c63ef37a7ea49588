/*
 * On click, dials only the first number in the array given at construction, then closes the
 * dialog; an empty array throws before the dialog is dismissed.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.util.Utils;

final class PhoneArrayClickListener implements View.OnClickListener {
    private OrderItemView itemView;
    private String[] phones;
    private ConfirmDialog dialog;

    PhoneArrayClickListener(OrderItemView orderItemView, String[] phones, ConfirmDialog dialog) {
        itemView = orderItemView;
        this.phones = phones;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Utils.dialPhone(itemView.mContext, phones[0]);
        dialog.dismiss();
    }
}
