/*
 * Hides the header notice: it removes the click handler and then fades the notice out.
 */
package com.baidu.lbs.waimai.widget;

final class HeaderHideRunnable implements Runnable {
	HeaderHideRunnable(HomeHeaderView view) {
		this.view = view;
	}

	private HomeHeaderView view;

	@Override
	public final void run() {
		// Clearing the listener first stops taps during the fade.
		view.noticeText.setOnClickListener(null);
		view.fadeOutNotice(true);
	}

}
