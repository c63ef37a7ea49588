/*
 * Cancels a running download: setting downloaded stops the loop in ApkDownloadTask, which then
 * deletes the partial file, and the progress dialog is dismissed.
 */
package com.baidu.lbs.waimai;

import android.view.View;

final class UpdateProgressCancelListener implements View.OnClickListener {

    private UpgradeChecker upgrader;

    UpdateProgressCancelListener(UpgradeChecker upgrader) {
        this.upgrader = upgrader;
    }


    @Override
    public final void onClick(View v) {
        upgrader.downloaded = true;
        upgrader.updateDialog.dismiss();
    }
}
