/*
 * Cancelling the dialog cancels the linked image upload task with cancel(true), which may also
 * interrupt its running thread.
 */
package com.baidu.lbs.waimai.web;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    
    private WMWebView.ImageUploadTask holder;
    
    DialogCancelListener(WMWebView.ImageUploadTask h) {
        holder = h;
    }
    
    @Override
    public final void onCancel(DialogInterface arg0) {
        holder.cancel(true);
    }
}
