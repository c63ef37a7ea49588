/*
 * Removes a headline item from the layout once its hide animation has finished.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener
		implements
		Animation.AnimationListener {
	HideAnimationListener(HeadLineItem item) {
		this.item = item;
	}

	private HeadLineItem item;

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The item stays visible while the animation plays and becomes GONE only when it ends.
		item.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
