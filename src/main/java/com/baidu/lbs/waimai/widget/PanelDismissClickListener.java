/*
 * Dismisses the ConfirmDialog passed to the constructor when the attached view is clicked, with no
 * other effect.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

final class PanelDismissClickListener implements View.OnClickListener {
    private ConfirmDialog dialog;

    PanelDismissClickListener(ConfirmDialog confirmDialog) {
        dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
