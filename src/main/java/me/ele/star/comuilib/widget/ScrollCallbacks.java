/*
 * Receives a scrollable view's scroll-position changes, touch-down events, and touch release or
 * cancel along with its scroll state.
 */
package me.ele.star.comuilib.widget;

/**
 *  描述：滑动状态变化回调
 */
public interface ScrollCallbacks {
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);
    void onDownMotionEvent();
    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
