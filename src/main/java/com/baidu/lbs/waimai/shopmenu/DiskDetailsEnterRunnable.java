/*
 * Starts the details screen's entrance. In multi-window mode the root frame fades from alpha 0 to
 * 1 over 300 ms on a tinted background. In every mode the pager slides to translationY 0 over 400
 * ms.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.graphics.Color;

final class DiskDetailsEnterRunnable implements Runnable {

	final ShopMenuDiskDetailsActivity activity;

	DiskDetailsEnterRunnable(ShopMenuDiskDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.isMultiWindow()) {
			// 半透明
			activity.rootFrame.setBackgroundColor(Color.parseColor("#82000000"));
			activity.rootFrame.setAlpha(0.0f);
			activity.rootFrame.animate().alpha(1.0f).setDuration(300).start();
		}

		// The work done after the slide completes is left to DiskDetailsEnterAnimListener.
		activity.pager.animate().translationY(0).setListener(new DiskDetailsEnterAnimListener(this)).setDuration(400).start();
	}

}
