/*
 * Animator listener that hides the fragment's notify layout by setting it to GONE when the
 * animation ends. Its start, repeat and cancel callbacks do nothing.
 */
package com.baidu.lbs.waimai.rank;

import android.animation.Animator;
import android.view.View;

final class FragmentAnimationHider
	implements Animator.AnimatorListener
{
	private EatWhatFragment fragment;

	FragmentAnimationHider(EatWhatFragment fragment)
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
		this.fragment.mNotifyLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animator animator)
	{
	}

	@Override
	public final void onAnimationStart(Animator animator)
	{
	}
}
