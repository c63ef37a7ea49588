/*
 * Extends ExpandableListView so that during a move gesture it declines to intercept touches
 * whenever ViewUtils.canScrollAt returns true for the vertical movement since the last recorded Y
 * at the touch point; otherwise the default interception applies.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

import me.ele.star.waimaihostutils.utils.ViewUtils;

public class CustomExpandableListView extends ExpandableListView {

	private float lastTouchY;

	public CustomExpandableListView(Context context) {
		super(context);
	}

	public CustomExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();
		// dY runs from the previous recorded Y, e.g. down at 100 then move to 112 gives 12.
		final float dY = y - lastTouchY;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// 可滚动时不拦截事件
			if (ViewUtils.canScrollAt(this, false, (int) dY, (int) x,
					(int) y)) {
				lastTouchY = y;
				return false;
			}
			break;
		}
		// Moves passed on here leave lastTouchY unchanged, so the next dY spans all movement since
		// the last update.
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setChildDivider(Drawable childDivider) {
		super.setChildDivider(childDivider);
	}

}
