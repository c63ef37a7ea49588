/*
 * When the category show animation ends, the up-arrow view is made visible. The arrow therefore
 * appears only after the panel finishes opening.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;
import android.view.animation.Animation;

final class NonCateringShowAnimListener implements Animation.AnimationListener {

	private NonCateringShopViewFragment fragment;

	NonCateringShowAnimListener(NonCateringShopViewFragment fragment) {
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
		fragment.arrowUpView.setVisibility(View.VISIBLE);
	}

}
