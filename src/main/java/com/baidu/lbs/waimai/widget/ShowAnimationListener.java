/*
 * Makes a headline item visible while its show animation plays, and again when it ends.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;
import android.view.animation.Animation;

final class ShowAnimationListener
		implements
		Animation.AnimationListener {

	ShowAnimationListener(HeadLineItem item) {
		this.item = item;

	}

	private HeadLineItem item;

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Setting it again at the end leaves the item visible even if something hid it during the
		// animation.
		item.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// Visibility is set at the start because a view that is not visible would not draw the
		// animation.
		item.setVisibility(View.VISIBLE);
	}

}
