/*
 * Button handler that only dismisses the ConfirmDialog it was constructed with.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

/**
 * 取消对话框回调
 *
 */
final class OrderDialogDismissListener implements View.OnClickListener {

    private ConfirmDialog dialog;

    OrderDialogDismissListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View param) {
        dialog.dismiss();
    }
}
