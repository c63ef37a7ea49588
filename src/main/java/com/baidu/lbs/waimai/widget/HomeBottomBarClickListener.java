/*
 * Receives clicks from the bottom bar's buttons: it marks the clicked button as selected, then
 * passes the click to the bar's outer listener.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

/**
 * bottom bar click listener
 */
final class HomeBottomBarClickListener implements View.OnClickListener {

	private HomeBottomBar bar;

	HomeBottomBarClickListener(HomeBottomBar bar) {
		this.bar = bar;
	}

	@Override
	public final void onClick(View v) {
		// Selection changes before the outer listener runs, so it already sees the new state.
		bar.setSelected(v.getId());
		if (null != bar.outerClickListener) {
			bar.outerClickListener.onClick(v);
		}
	}

}
