/*
 * Slides the fragment's notify layout from a translationY of 75 dp back to 0 over 800 ms, then
 * hands completion to the fragment's mAnimEndListener. Any exception from building or starting the
 * animator is printed and otherwise ignored.
 */
package com.baidu.lbs.waimai.rank;

import android.animation.ObjectAnimator;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class TipAnimationRunnable
	implements Runnable
{
	private TipAnimationListener owner;

	TipAnimationRunnable(TipAnimationListener owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		try
		{
			ObjectAnimator animator = ObjectAnimator.ofFloat(this.owner.fragment.mNotifyLayout, "translationY", new float[] { Utils.dip2px(this.owner.fragment.mContext, 75.0F), 0.0F });
			animator.setDuration(800L);
			animator.addListener(this.owner.fragment.mAnimEndListener);
			animator.start();
			return;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
