/*
 * Tracks the pager's slide-in animation started by DiskDetailsEnterRunnable. The pager gets a
 * hardware layer for the run and goes back to no layer on end or cancel. On end, the pager becomes
 * visible, the guide view may be shown, and sendMainMask is called.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.animation.Animator;
import android.view.View;

import com.baidu.lbs.waimai.util.Utils;

final class DiskDetailsEnterAnimListener implements Animator.AnimatorListener {

	private DiskDetailsEnterRunnable parent;

	DiskDetailsEnterAnimListener(DiskDetailsEnterRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		parent.activity.pager.setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		parent.activity.pager.setLayerType(View.LAYER_TYPE_NONE, null);
		parent.activity.pager.setVisibility(View.VISIBLE);
		if (!parent.activity.isMultiWindow() && "".equals(Utils.a(parent.activity.getApplicationContext(), "shopmenudetailfirstleadtip"))) {
			parent.activity.guideView.setVisibility(View.VISIBLE);
		}
		parent.activity.sendMainMask();
	}

	/**
	 * Cancel only drops the layer; visibility, the guide view and sendMainMask are left untouched.
	 */
	@Override
	public final void onAnimationCancel(Animator animation) {
		parent.activity.pager.setLayerType(View.LAYER_TYPE_NONE, null);
	}

}
