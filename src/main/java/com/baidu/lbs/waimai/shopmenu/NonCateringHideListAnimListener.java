/*
 * Sets the category grid itself to GONE once its hide animation ends. The start and repeat
 * callbacks do nothing, so the grid stays visible while it animates.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;
import android.view.animation.Animation;

final class NonCateringHideListAnimListener implements Animation.AnimationListener {

	private NonCateringShopViewFragment fragment;

	NonCateringHideListAnimListener(NonCateringShopViewFragment fragment) {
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
		fragment.categoryGrid.setVisibility(View.GONE);
	}

}
