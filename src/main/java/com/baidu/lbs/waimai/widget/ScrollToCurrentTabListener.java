package com.baidu.lbs.waimai.widget;

import android.view.ViewTreeObserver;

/**
 * Once the tabs have been laid out (and so have widths), scrolls the strip to the pager's current
 * page. Runs once: it removes itself first.
 */
final class ScrollToCurrentTabListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final PagerSlidingTabStrip strip;

    ScrollToCurrentTabListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onGlobalLayout() {
        strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        strip.currentPosition = strip.viewPager.getCurrentItem();
        strip.scrollToChild(strip.currentPosition, 0);
    }
}
