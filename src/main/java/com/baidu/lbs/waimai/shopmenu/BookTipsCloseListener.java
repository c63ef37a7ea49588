/*
 * Closes the book-tips dialog when its close button is tapped, and skips the call when the dialog
 * field is null.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

final class BookTipsCloseListener implements View.OnClickListener {

	private ShopMenuBookTipsDialog booktipsDialog;

	BookTipsCloseListener(ShopMenuBookTipsDialog bookTipsDialog) {
		this.booktipsDialog = bookTipsDialog;
	}

	@Override
	public final void onClick(View v) {
		if (booktipsDialog.dialog != null) {
			booktipsDialog.dialog.dismiss();
		}
	}

}
