/*
 * Closes the given ConfirmDialog on click and does nothing else.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

final class DialogDismissListener implements View.OnClickListener {
	private ConfirmDialog dialog;

	DialogDismissListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
    public final void onClick(View v) {
        dialog.dismissDialog();
    }
}
