/*
 * Right-button listener of the 111309 dialog: it closes the dialog, then resends the cancel with
 * the service source and retry flag "1".
 */
package com.baidu.lbs.waimai;

import android.view.View;

import com.baidu.lbs.waimai.fragment.CanelOrderFragement;

final class ServiceCancelConfirmClickListener implements View.OnClickListener {
    private CancelOrderCallback callback;

    ServiceCancelConfirmClickListener(CancelOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (callback.owner.cancelDialog != null) {
            callback.owner.cancelDialog.dismiss();
        }
        callback.owner.requestCancel(CanelOrderFragement.FROMCANCELORDER.service, "1");
    }
}
