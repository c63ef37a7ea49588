/*
 * Moves the BigImageActivity's pager back one page with a smooth scroll; at index 0 the click does
 * nothing, so the index never goes negative.
 */
package com.baidu.lbs.waimai.shopdetail;

import android.view.View;

final class PreviousImageClickListener implements View.OnClickListener {
	private BigImageActivity activity;

	PreviousImageClickListener(BigImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.viewPager.getCurrentItem() > 0) {
			activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1, true);
		}
	}
}
