/*
 * A ListView passes every touch event through a GestureDetector before normal list handling. It
 * reports flings to an optional listener without consuming them, so scrolling and item clicks
 * behave as usual.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class FlingDetectListView extends ListView {

	private GestureDetector gestureDetector;
	private OnFlingListener flingListener;

	public FlingDetectListView(Context context) {
		super(context);
		initGestureDetector();
	}

	public FlingDetectListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGestureDetector();
	}

	private void initGestureDetector() {
		gestureDetector = new GestureDetector(getContext(),
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
						if (flingListener != null) {
							// The listener may be null, and flings are then ignored.
							flingListener.onFling2(e1, e2, velocityX, velocityY);
						}
						// Returning false leaves the gesture unconsumed by the detector.
						return false;
					}
				});
	}

	public final void setOnFlingListener(OnFlingListener listener) {
		this.flingListener = listener;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// The detector's result is ignored, so the list's own return value alone decides whether
		// the event is handled.
		gestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	public interface OnFlingListener {

		void onFling2(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY);
	}

}
