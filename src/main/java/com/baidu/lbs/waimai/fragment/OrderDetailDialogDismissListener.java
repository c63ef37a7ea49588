/*
 * Cancel button handler that only dismisses the ConfirmDialog it was constructed with.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

/**
 * 对话框取消按钮回调
 *
 */
final class OrderDetailDialogDismissListener implements View.OnClickListener {

    private ConfirmDialog dialog;

    OrderDetailDialogDismissListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View param) {
        dialog.dismiss();
    }
}
