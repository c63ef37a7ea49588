/*
 * Handles a tap on a category inside a popup by posting selection work for its fixed position and
 * dismissing the popup.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.os.Handler;
import android.view.View;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

final class ShopMenuCategoryClickListener implements View.OnClickListener {

	final ShopMenuFragment fragment;

	final int position;

	private ConfirmDialog popup;

	ShopMenuCategoryClickListener(ShopMenuFragment fragment, int position, ConfirmDialog popup) {

		this.fragment = fragment;
		this.position = position;
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {

		// The selection runs on a later pass of the current thread's message loop, after the
		// dismiss below has been called.
		new Handler().post(new ShopMenuCategorySelectRunnable(this));
		popup.dismiss();
	}

}
