/*
 * Gives a FrameLayout basic gesture detection and turns each touch-down into a call to the
 * abstract onTouchDown. Every touch event is passed to gestureDetector, which reports back through
 * the OnGestureListener methods in this class. Only onDown does anything; the other callbacks are
 * empty or return false, so subclasses override just the gestures they need.
 */
package me.ele.star.shopmenu.videoview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public abstract class WMVideoGesture extends FrameLayout implements GestureDetector.OnGestureListener {

    public GestureDetector gestureDetector;

    public WMVideoGesture(@NonNull Context context) {
        super(context);
        initDetector();
    }

    public WMVideoGesture(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDetector();
    }

    public WMVideoGesture(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDetector();
    }

    /**
     * Built in each constructor, so the detector exists before any touch event can arrive.
     */
    private void initDetector() {
        gestureDetector = new GestureDetector(getContext(), this);
    }

    /**
     * Returns true for every event so this view keeps receiving the rest of the gesture after the
     * down event, whatever the detector reports.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        onTouchDown();
        return false;
    }


    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public abstract void onTouchDown();
}
