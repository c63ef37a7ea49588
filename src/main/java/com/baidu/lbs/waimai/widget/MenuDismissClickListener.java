/*
 * Closes the ConfirmDialog that was given to the constructor whenever the attached view is
 * clicked.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

final class MenuDismissClickListener implements View.OnClickListener {
    private ConfirmDialog dialog;

    MenuDismissClickListener(ConfirmDialog confirmDialog) {
        dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
