/*
 * Scroll view that forwards every scroll change to a listener and reports an upward swipe released
 * at the bottom through onReachBottom. dispatchTouchEvent records the bottom state on touch down
 * and checks the gesture on touch up, then hands each event on to super.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 监听滚动及在底部上滑抬起手指的ScrollView
 */
public class ScrollViewWithListener extends ScrollView {
	private float downX, downY;
	/**
	 * Holds the result of isAtBottom() as of the last ACTION_DOWN.
	 */
	private boolean touchStartedAtTop;

	public ScrollViewWithListener(Context context) {
		super(context);
	}

	public ScrollViewWithListener(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewWithListener(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface OnScrollChangedListener{
		void onScrolled(int l, int t, int oldl, int oldt);
		void onReachBottom();
	}

	private OnScrollChangedListener listener;
	public void setOnScrollChangedListener(OnScrollChangedListener listener){
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		final float x = ev.getX();
		final float y = ev.getY();

		final int absDiffX = (int) Math.abs(x - downX);
		final int absDiffY = (int) Math.abs(y - downY);

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;

			// 记录按下时是否已在底部
			touchStartedAtTop = isAtBottom();

			break;

		case MotionEvent.ACTION_UP:

			final boolean yDiff = y - downY < 0;

			// Fires when the swipe moved more vertically than sideways, went upward, and both
			// started and ended at the bottom; for example, down at y 800 and up at y 600 with a
			// 30 px sideways shift gives 200 > 30.
			if (absDiffY > absDiffX && yDiff && isAtBottom() && touchStartedAtTop
					&& null != listener) {
				listener.onReachBottom();
			}
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

	public boolean isAtTop() {
		return getScrollY() <= 0;
	}

	public boolean isAtBottom() {

		boolean result = false;

		View view = getChildAt(0);

		if (view != null) {
			// diff is the largest scroll offset: a 1000 px child with no padding in an 800 px view
			// is at the bottom at scrollY 200, and content shorter than the view always counts as
			// at the bottom.
			int diff = (view.getHeight()
					+ getPaddingBottom()
					+ getPaddingTop()
					- getHeight());

			result = (getScrollY() == diff) || (diff < 0);
		}

		else {
			result = (getScrollY() == (getPaddingBottom()
					+ getPaddingTop()
					- getHeight()));
		}

		return result;

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			listener.onScrolled(l, t, oldl, oldt);
		}
	}
}
