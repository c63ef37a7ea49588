/*
 * Handles the image dialog's button: it calls the builder's clickListener, if one is set, with the
 * dialog and a which value of 0, then dismisses the dialog in either case.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Dialog;
import android.view.View;

final class ImageDialogButtonListener implements View.OnClickListener {
    private ImageDialogBuilder builder;
    private Dialog dialog;

    ImageDialogButtonListener(ImageDialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (builder.clickListener != null) {
            builder.clickListener.onClick(dialog, 0);
        }
        dialog.dismiss();
    }
}
