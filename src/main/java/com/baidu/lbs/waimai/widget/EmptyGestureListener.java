/*
 * Implements every GestureDetector.OnGestureListener callback as a no-op that returns false
 * wherever a result is expected, so no gesture is reported as consumed.
 */
package com.baidu.lbs.waimai.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class EmptyGestureListener implements GestureDetector.OnGestureListener {
    @Override
    public final boolean onDown(MotionEvent event) {
        // A false return here makes GestureDetector.onTouchEvent report the down event as
        // unhandled.
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent event) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2,
                                  float distanceX, float distanceY) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    @Override
    public final boolean onFling(MotionEvent e1
            , MotionEvent e2
            , float velocityX
            , float velocityY) {
        return false;
    }
}
