/*
 * When a touch ends, records the scroll view's current vertical offset in its scrollY field and
 * schedules its scrollRunnable to run 100 ms later.
 */
package com.baidu.lbs.waimai.widget;

import android.view.MotionEvent;
import android.view.View;

final class ScrollTouchListener implements View.OnTouchListener {
    private OrderDetailScrollView scrollView;

    ScrollTouchListener(OrderDetailScrollView orderDetailScrollView) {
        scrollView = orderDetailScrollView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            scrollView.scrollY = scrollView.getScrollY();
            scrollView.postDelayed(scrollView.scrollRunnable, 100L);
        } else {
            motionEvent.getAction();
        }
        // Returning false leaves the event unconsumed, so the scroll view still handles the touch
        // as usual.
        return false;
    }
}
