/*
 * Contract for views that report scrolling to ScrollCallbacks listeners, can be scrolled to a
 * vertical offset and report the current one, and can be handed a parent ViewGroup for touch
 * interception.
 */
package me.ele.star.comuilib.widget;

import android.view.ViewGroup;

/**
 * 描述：能够响应滑动事件的控件
 */
public interface Scrollable {
   @Deprecated
    void setScrollViewCallbacks(ScrollCallbacks callbacks);

    void addScrollViewCallbacks(ScrollCallbacks callbacks);

    void removeScrollViewCallbacks(ScrollCallbacks callbacks);


    void clearScrollViewCallbacks();

    void scrollVerticallyTo(int y);

    int getCurrentScrollY();

    void setTouchInterceptionViewGroup(ViewGroup viewGroup);
}
