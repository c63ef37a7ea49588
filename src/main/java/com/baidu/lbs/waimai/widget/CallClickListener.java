/*
 * Dials the stored phone number using the context of the order item view reached through the
 * holder, then closes the confirmation dialog. Dismissal follows the call request, so the dialog
 * stays open if the call itself throws.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.util.Utils;

/**
 * 拨打电话按钮点击事件监听类
 * 
 */
final class CallClickListener implements View.OnClickListener {

    private OrderItemView.PhoneClickListener holder;
    private String phone;
    private ConfirmDialog dialog;

    CallClickListener(OrderItemView.PhoneClickListener holder, String phone, ConfirmDialog dialog) {
        this.holder = holder;
        this.phone = phone;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Utils.callPhone(holder.orderItemView.mContext, phone);
        dialog.dismiss();
    }
}
