/*
 * Dialog-cancel hook that cancels the current image upload, interrupting its background thread.
 */
package com.baidu.lbs.waimai.web;

import android.content.DialogInterface;

/**
 * dialog cancel listener
 *
 */
final class UploadCancelListener implements DialogInterface.OnCancelListener {

    private ImageUploadHandler.ImageUploadTask owner;

    UploadCancelListener(final ImageUploadHandler.ImageUploadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        // Cancels the handler's current task, reached through the owner's outer
        // ImageUploadHandler.
        owner.uploadHandler.uploadTask.cancel(true);
    }
}
