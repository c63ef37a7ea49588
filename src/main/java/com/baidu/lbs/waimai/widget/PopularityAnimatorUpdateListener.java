/*
 * Passes each animation frame of the popularity trend to the view and requests a redraw.
 */
package com.baidu.lbs.waimai.widget;

import android.animation.ValueAnimator;

final class PopularityAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private AppDetailPopularityTrendView view;

	PopularityAnimatorUpdateListener(AppDetailPopularityTrendView view) {
		this.view = view;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		// The cast requires an animator that produces Integer values, as one built with ofInt
		// does.
		view.progress = (Integer) valueAnimator.getAnimatedValue();
		// postInvalidate also works when the update does not arrive on the UI thread.
		view.postInvalidate();
	}
}
