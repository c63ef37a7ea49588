/*
 * Click handler whose only effect is to dismiss the confirm dialog it was built with. The clicked
 * view is ignored.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

final class DialogDismissClickListener implements View.OnClickListener {
    private ConfirmDialog dialog;

    DialogDismissClickListener(final ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
