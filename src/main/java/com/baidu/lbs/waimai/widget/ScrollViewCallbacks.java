package com.baidu.lbs.waimai.widget;

/**
 * What an ObservableScrollView tells its listeners: a finger down, a finger up (with how far the
 * content was pulled past the top), each scroll, and the direction of the finished gesture.
 */
public interface ScrollViewCallbacks {

    void onDownMotionEvent();

    void onUpMotionEvent(int offset);

    void onScrolled(int scrollY, boolean firstScroll, boolean dragging);

    void onScrollStateChanged(ScrollState scrollState);
}
