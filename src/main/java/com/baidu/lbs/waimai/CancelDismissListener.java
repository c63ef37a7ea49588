/*
 * Click listener that only dismisses the ConfirmDialog it was built with; UpgradeChecker sets it
 * as the second button of the dialog shown when no download URL is given.
 */
package com.baidu.lbs.waimai;

import android.view.View;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

final class CancelDismissListener implements View.OnClickListener {

    private ConfirmDialog dialog;

    CancelDismissListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
