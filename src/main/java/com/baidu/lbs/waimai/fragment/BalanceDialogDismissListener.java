/*
 * Click handler that only dismisses the ConfirmDialog it was constructed with and changes no other
 * state.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

/**
 * 确认对话框回调
 *
 */
final class BalanceDialogDismissListener implements View.OnClickListener {

    private ConfirmDialog dialog;

    BalanceDialogDismissListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View param) {
        dialog.dismiss();
    }
}
