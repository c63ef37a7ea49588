/*
 * Click listener for the update button of the upgrade prompt: it dismisses the prompt, then
 * startDownload opens the progress dialog and starts the download thread.
 */
package com.baidu.lbs.waimai;

import android.view.View;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

final class UpdateConfirmListener implements View.OnClickListener {

    private ConfirmDialog dialog;
    private UpgradeChecker upgrader;

    UpdateConfirmListener(UpgradeChecker upgrader, ConfirmDialog dialog) {
        this.upgrader = upgrader;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        upgrader.startDownload();
    }
}
