/*
 * Replays a stored motion event into a view group when run, so the dispatch can happen later than
 * where the event arrived.
 */
package com.baidu.lbs.waimai.widget;

import android.view.MotionEvent;
import android.view.ViewGroup;

final class DispatchTouchRunnable implements Runnable {
    private ViewGroup group;
    private MotionEvent event;
    DispatchTouchRunnable(ViewGroup group, MotionEvent event) {
        this.group = group;
        this.event = event;
    }
    @Override
    public final void run() {
        this.group.dispatchTouchEvent(this.event);
    }
}
