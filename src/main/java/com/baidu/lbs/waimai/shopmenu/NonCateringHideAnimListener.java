/*
 * When the category hide animation ends, both the grid container and the outer category container
 * are set to GONE. They therefore stop taking space and touches only after the animation has
 * played.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;
import android.view.animation.Animation;

final class NonCateringHideAnimListener implements Animation.AnimationListener {

	private NonCateringShopViewFragment fragment;

	NonCateringHideAnimListener(NonCateringShopViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		fragment.categoryGridContainer.setVisibility(View.GONE);
		fragment.categoryContainer.setVisibility(View.GONE);
	}

}
