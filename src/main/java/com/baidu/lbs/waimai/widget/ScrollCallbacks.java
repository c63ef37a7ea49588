package com.baidu.lbs.waimai.widget;

/**
 * ObservableScrollView's callbacks under the names the confirm order page uses: a scroll starts
 * when the finger goes down, and ends with the direction of the gesture.
 */
public interface ScrollCallbacks extends ScrollViewCallbacks {

    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onScrollStart();

    void onScrollEnd(ScrollState scrollState);

    @Override
    default void onDownMotionEvent() {
        onScrollStart();
    }

    @Override
    default void onUpMotionEvent(int offset) {
    }

    @Override
    default void onScrolled(int scrollY, boolean firstScroll, boolean dragging) {
        onScrollChanged(scrollY, firstScroll, dragging);
    }

    @Override
    default void onScrollStateChanged(ScrollState scrollState) {
        onScrollEnd(scrollState);
    }
}
