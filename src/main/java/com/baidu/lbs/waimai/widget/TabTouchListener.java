/*
 * Drives one home tab's touches through shared HomeTabView state: the touched view's tag becomes
 * the selected index. If that tab is already the pager's current page, the gesture detector takes
 * the event. Otherwise the listener tracks a press, lighting the tab on down and clearing it on
 * cancel or a move off the item. Returning false lets the view's own touch handling run.
 */
package com.baidu.lbs.waimai.widget;

import android.view.MotionEvent;
import android.view.View;

final class TabTouchListener implements View.OnTouchListener {
    private HomeTabView tabView;
    private HomeTabItem tabItem;

    TabTouchListener(HomeTabView tabView, HomeTabItem tabItem) {
        this.tabView = tabView;
        this.tabItem = tabItem;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The tag must be an Integer; a missing or other-typed tag fails here on every touch.
        tabView.selectedIndex = (Integer) v.getTag();

        if (tabView.viewPager.getCurrentItem() == tabView.selectedIndex) {
            return tabView.gestureDetector.onTouchEvent(event);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    HomeTabItem item = tabView.tabItems.get(tabView.selectedIndex);
                    item.setTabAlpha(1f);

                    tabView.pressed = true;
                    break;
                // A cancelled press drops the press and its highlight; no click follows, so the
                // pager's next scroll must not be suppressed.
                case MotionEvent.ACTION_CANCEL:
                    tabView.pressed = false;
                    HomeTabItem item2 = tabView.tabItems.get(tabView.selectedIndex);
                    item2.setTabAlpha(0f);
                    break;
                // Lifting a press sets suppressScroll, so the pager's following scroll callbacks
                // don't override the tab alpha.
                case MotionEvent.ACTION_UP:
                    if (tabView.pressed) {
                        tabView.suppressScroll = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (tabView.pressed) {
                        // The bounds test uses the constructor's item, while the highlight toggled
                        // belongs to the item at the selected index.
                        if (HomeTabView.isOutsideItem(event, tabItem)) {
                            tabView.pressed = false;
                            HomeTabItem item3 = tabView.tabItems.get(tabView.selectedIndex);
                            item3.setTabAlpha(0f);
                        }
                    }
                    break;
            }
            return false;
        }

    }
}
