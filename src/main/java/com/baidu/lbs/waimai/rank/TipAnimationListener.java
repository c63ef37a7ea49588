/*
 * Animator listener for the fragment's notify tip. It makes the notify layout visible when the
 * animation starts. When the animation ends, it posts a TipAnimationRunnable on that layout to run
 * 2000 ms later.
 */
package com.baidu.lbs.waimai.rank;

import android.animation.Animator;
import android.view.View;

final class TipAnimationListener
	implements Animator.AnimatorListener
{
	final EatWhatFragment fragment;

	TipAnimationListener(EatWhatFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationCancel(Animator animator)
	{
	}

	@Override
	public final void onAnimationEnd(Animator animator)
	{
		this.fragment.mNotifyLayout.postDelayed(new TipAnimationRunnable(this), 2000L);
	}

	@Override
	public final void onAnimationRepeat(Animator animator)
	{
	}

	@Override
	public final void onAnimationStart(Animator animator)
	{
		this.fragment.mNotifyLayout.setVisibility(View.VISIBLE);
	}
}
