/*
 * ViewPager whose two touch entry points wrap the superclass calls. Any IllegalArgumentException
 * is turned into a printed stack trace and a false return, so the event counts as neither
 * intercepted nor consumed.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {

	public ViewPagerFixed(Context context) {
		super(context);
	}

	public ViewPagerFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Swallows the IllegalArgumentException that ViewPager's touch handling may throw.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The false default is what gets returned after a caught exception, so the pager does not
		// intercept and the gesture continues to the children.
		boolean b = false;
		try {
			b = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return b;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// After a caught exception this returns false, so the pager reports the event as unhandled
		// to its parent.
		boolean b = false;
		try {
			b = super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return b;
	}
}
