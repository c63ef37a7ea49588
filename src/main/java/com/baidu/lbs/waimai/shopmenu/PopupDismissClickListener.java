/*
 * Dismisses the given confirm dialog on any click of the view it is attached to.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

final class PopupDismissClickListener implements View.OnClickListener {

	private ConfirmDialog popup;

	PopupDismissClickListener(ConfirmDialog popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		popup.dismiss();
	}

}
