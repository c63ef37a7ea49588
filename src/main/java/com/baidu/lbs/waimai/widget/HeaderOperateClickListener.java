/*
 * Opens the header's info dialog when the operate area is tapped.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

final class HeaderOperateClickListener implements View.OnClickListener {
	private HomeHeaderView view;

	HeaderOperateClickListener(HomeHeaderView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		view.infoDialog.show();
	}

}
