/*
 * Confirm listener for the transfer success dialog built by RechargeTransferCallback. It dismisses
 * the dialog first, then finishes the activity of the fragment it reaches through that callback.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

final class TransferDialogClickListener implements View.OnClickListener {
    private RechargeTransferCallback callback;
    private ConfirmDialog dialog;

    TransferDialogClickListener(RechargeTransferCallback cb,
                                ConfirmDialog d) {
        this.callback = cb;
        this.dialog = d;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismissDialog();
        this.callback.fragment.getActivity().finish();
    }
}
