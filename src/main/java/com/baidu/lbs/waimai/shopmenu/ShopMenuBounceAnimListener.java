/*
 * First stage of the cart bounce on the non-catering shop page. The target view is visible while
 * its animation runs and hidden when it ends. The cart widget then grows to 1.3x over 300 ms, and
 * ShopMenuBounceEndAnimListener takes over.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

final class ShopMenuBounceAnimListener implements Animation.AnimationListener {

	final NonCateringShopViewFragment fragment;

	private View targetView;

	ShopMenuBounceAnimListener(NonCateringShopViewFragment fragment, View targetView) {
		this.fragment = fragment;
		this.targetView = targetView;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		targetView.setVisibility(View.GONE);
		ScaleAnimation scale = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.3f,
				Animation.RELATIVE_TO_SELF, 0.3f);
		// Fill-after holds the 1.3 scale, pivoted at 30% of the widget on each axis, until the
		// shrink stage begins.
		scale.setFillAfter(true);
		scale.setInterpolator(new DecelerateInterpolator());
		scale.setDuration(300);
		scale.setAnimationListener(new ShopMenuBounceEndAnimListener(this));
		if (fragment.shopCarWidget != null) {
			fragment.shopCarWidget.startAnimation(scale);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {

		targetView.setVisibility(View.VISIBLE);
	}

}
