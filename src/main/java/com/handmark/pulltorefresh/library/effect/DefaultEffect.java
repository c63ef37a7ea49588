package com.handmark.pulltorefresh.library.effect;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * A newly shown item fades in while it slides from the side it scrolls in from.
 */
public class DefaultEffect implements JazzyEffect {

	@Override
	public void initView(View item, int position, int scrollDirection) {
		item.setAlpha(0f);
		item.setTranslationY(item.getHeight() / 2f * scrollDirection);
	}

	@Override
	public void setupAnimation(View item, int position, int scrollDirection, ViewPropertyAnimator animator) {
		animator.alpha(1f).translationY(0f);
	}
}
