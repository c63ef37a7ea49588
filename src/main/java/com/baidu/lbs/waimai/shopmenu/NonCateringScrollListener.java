/*
 * Tells the grid fragment whether its list is moving. Touch scrolling and flinging both mark the
 * fragment as scrolling, and coming to rest clears the flag. Scroll positions in onScroll are
 * ignored; only state changes matter.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.widget.AbsListView;

final class NonCateringScrollListener implements AbsListView.OnScrollListener {
    private NonCateringShopMenuGridFragment fragment;

    NonCateringScrollListener(NonCateringShopMenuGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state value outside these three leaves the fragment's flag unchanged.
        switch (scrollState) {
            case SCROLL_STATE_FLING:
                NonCateringShopMenuGridFragment.setScrollingState(this.fragment, true);
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                NonCateringShopMenuGridFragment.setScrollingState(this.fragment, true);
                break;
            case SCROLL_STATE_IDLE:
                NonCateringShopMenuGridFragment.setScrollingState(this.fragment, false);
                break;
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
