/*
 * After the hide animation ends, removes the notice text from the header's layout.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;
import android.view.animation.Animation;

final class HeaderHideAnimationListener implements Animation.AnimationListener {
	HeaderHideAnimationListener(HomeHeaderView view) {
		this.view = view;
	}

	private HomeHeaderView view;

	@Override
	public final void onAnimationEnd(Animation animation) {
		// GONE is set only at the end, so the animation plays fully before the space is released.
		view.noticeText.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
