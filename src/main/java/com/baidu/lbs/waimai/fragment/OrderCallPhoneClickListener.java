/*
 * Confirm-dialog button that dials the phone returned by the order detail's getDisplayPhone, then
 * closes the dialog. orderDetail must already be loaded when the button is clicked.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.widget.ConfirmDialog;

/**
 * 对话框联系商户按钮回调
 *
 */
final class OrderCallPhoneClickListener implements View.OnClickListener {

    private OrderFragment fragment;
    private ConfirmDialog dialog;

    OrderCallPhoneClickListener(OrderFragment cls, ConfirmDialog cls2) {
        this.fragment = cls;
        this.dialog = cls2;
    }

    @Override
    public final void onClick(View param) {
        Utils.dialPhone(fragment.getActivity(), fragment.orderDetail.getDisplayPhone());
        dialog.dismiss();
    }
}
