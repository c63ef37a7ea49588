/*
 * Second stage of the shop-page cart bounce. When the grow step ends, the fragment's cart widget,
 * reached through the first-stage listener, shrinks from 1.3 to 0.9 scale over 200 ms.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

final class ShopMenuBounceEndAnimListener implements Animation.AnimationListener {

	private ShopMenuBounceAnimListener parent;

	ShopMenuBounceEndAnimListener(ShopMenuBounceAnimListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// No fill-after is set here, so the widget drops back to its normal size once this step
		// finishes.
		ScaleAnimation scale = new ScaleAnimation(1.3f, 0.9f, 1.3f, 0.9f, Animation.RELATIVE_TO_SELF, 0.4f,
				Animation.RELATIVE_TO_SELF, 0.4f);
		scale.setInterpolator(new DecelerateInterpolator());
		scale.setDuration(200);
		if (parent.fragment.shopCarWidget != null) {
			parent.fragment.shopCarWidget.startAnimation(scale);
		}
	}

}
