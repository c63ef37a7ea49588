/*
 * Dialog button handler that only dismisses the ConfirmDialog passed to its constructor.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

/**
 * 确认对话框button回调
 *
 */
final class OrderFragmentDialogDismissListener implements View.OnClickListener {

    private ConfirmDialog dialog;

    OrderFragmentDialogDismissListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View param) {
        dialog.dismiss();
    }
}
