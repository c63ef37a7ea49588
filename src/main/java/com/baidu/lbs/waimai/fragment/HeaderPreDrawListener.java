/*
 * Stores the filter bar placeholder's height in the home fragment's pageOffset once layout is
 * done, just before the first draw.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.ViewTreeObserver;

final class HeaderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    HeaderPreDrawListener(HomeFragment homeFragment){
        this.homeFragment = homeFragment;
    }

    private HomeFragment homeFragment;

    @Override
    public final boolean onPreDraw() {
        // Removing the listener first makes this run only once, and returning true lets the draw
        // go ahead.
        homeFragment.filterPlaceViewHolder.getViewTreeObserver().removeOnPreDrawListener(this);

        // 记录筛选栏高度
        homeFragment.pageOffset = homeFragment.filterPlaceViewHolder.getHeight();
        return true;
    }
}
