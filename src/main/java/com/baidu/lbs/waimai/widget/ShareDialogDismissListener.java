/*
 * Clears the share dialog's context when the dialog is dismissed, after which showShare and
 * showShareInfo no longer open it.
 */
package com.baidu.lbs.waimai.widget;

import android.content.DialogInterface;

final class ShareDialogDismissListener implements DialogInterface.OnDismissListener {
    private WXShareDialog shareDialog;
    
    ShareDialogDismissListener(WXShareDialog dialog){
        shareDialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dia) {
        shareDialog.context = null;
    }
    
}
