package com.baidu.lbs.waimai.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reports a double tap as onTabDoubleTapped with the tab view's current selectedIndex, which
 * TabTouchListener sets from the touched view's tag.
 */
final class TabDoubleTapListener implements GestureDetector.OnDoubleTapListener {
    private HomeTabView tabView;

    TabDoubleTapListener(HomeTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        try {
            if (tabView.selectionListener != null) {
                HomeTabItem item = tabView.tabItems.get(tabView.selectedIndex);
                tabView.selectionListener.onTabDoubleTapped(tabView.selectedIndex);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The double tap is always reported as handled, even when no listener is set or the call
        // threw.
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {

        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
