/*
 * Forwards ViewPager events to the tab view's optional pageListener and cross-fades the tab items
 * as pages scroll. While suppressScroll is set, scroll events neither fade tabs nor reach
 * pageListener. The flag is cleared when a scroll lands at offset 0. TabTouchListener sets this
 * flag after a press on a tab other than the current page.
 */
package com.baidu.lbs.waimai.widget;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private HomeTabView tabView;

    TabPageChangeListener(HomeTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (tabView.pageListener != null) {
            tabView.pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (tabView.suppressScroll) {
            if (positionOffset == 0) {
                tabView.suppressScroll = false;
            }
        } else {
            HomeTabItem tabItem;
            // Mid-swipe, the alpha is split between the two adjacent tabs; for example, offset
            // 0.25 at position 2 gives tab 2 alpha 0.75 and tab 3 alpha 0.25.
            if (positionOffset > 0) {
                tabItem = tabView.tabItems.get(position);
                tabItem.setTabAlpha(1 - positionOffset);
                tabItem = tabView.tabItems.get(position + 1);
                tabItem.setTabAlpha(positionOffset);
            } else {
                // At rest, only the current tab is opaque and every other tab is cleared.
                for (int i = 0; i < tabView.tabItems.size(); i++) {
                    if (i != position) {
                        tabItem = tabView.tabItems.get(i);
                        tabItem.setTabAlpha(0f);
                    }
                }
                tabItem = tabView.tabItems.get(position);
                tabItem.setTabAlpha(1f);
            }
            if (tabView.pageListener != null) {
                tabView.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        if (tabView.pageListener != null) {
            tabView.pageListener.onPageSelected(position);
        }
    }
}
