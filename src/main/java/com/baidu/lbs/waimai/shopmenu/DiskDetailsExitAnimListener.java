/*
 * Finishes the details activity once its exit animation ends. It hides the pager, suppresses the
 * system transition and clears the static isShown flag.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;
import android.view.animation.Animation;

final class DiskDetailsExitAnimListener implements Animation.AnimationListener {

	private ShopMenuDiskDetailsActivity activity;

	DiskDetailsExitAnimListener(ShopMenuDiskDetailsActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {

		activity.pager.setVisibility(View.GONE);
		activity.finish();
		// Passing 0, 0 removes the default activity close transition, since the exit animation has
		// already played.
		activity.overridePendingTransition(0, 0);
		ShopMenuDiskDetailsActivity.isShown = false;
	}

}
