/*
 * Keeps the favorite button on a hardware layer only while its animation runs.
 */
package com.baidu.lbs.waimai.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FavoriteToggleAnimatorListener extends
		AnimatorListenerAdapter {
	FavoriteToggleAnimatorListener(FavoriteToggleBtn favoriteToggleBtn) {
		this.button = favoriteToggleBtn;
	}

	private FavoriteToggleBtn button;

	@Override
	public final void onAnimationEnd(Animator animation) {
		// The layer is released at the end so it does not keep using graphics memory after the
		// animation.
		button.setLayerType(View.LAYER_TYPE_NONE, null);
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		// A hardware layer lets each animation frame be drawn from the cached layer instead of
		// redrawing the button.
		button.setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}

}
