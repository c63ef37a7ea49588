package com.handmark.pulltorefresh.library.effect;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * An item animation of JazzyHelper: the start state of a newly shown item, then the animation
 * that brings it to rest. scrollDirection is 1 when scrolling down, -1 when scrolling up.
 */
public interface JazzyEffect {
	void initView(View item, int position, int scrollDirection);

	void setupAnimation(View item, int position, int scrollDirection, ViewPropertyAnimator animator);
}
