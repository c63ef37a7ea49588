/*
 * Confirm button of the order detail call dialog. It dials orderDetail.getDisplayPhone() through
 * Utils.dialPhone, then dismisses the dialog.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.widget.ConfirmDialog;

/**
 * 对话框确认按钮回调
 *
 */
final class OrderDetailCallPhoneClickListener implements View.OnClickListener {

    private OrderFragment fragment;
    private ConfirmDialog dialog;

    OrderDetailCallPhoneClickListener(OrderFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View param) {
        // orderDetail is read here without a check, so it must be loaded before the dialog is
        // shown.
        Utils.dialPhone(fragment.getActivity(), fragment.orderDetail.getDisplayPhone());
        dialog.dismiss();
    }
}
