/*
 * Keeps the home list's two filter bars and its header in step with scrolling. As the header
 * scrolls away it swaps which filter bar is visible, passes the scroll position on to the
 * fragment, and tells the header view when scrolling stops or starts.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;
import android.widget.AbsListView;

final class HomeScrollListener implements AbsListView.OnScrollListener {

    HomeScrollListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    private HomeFragment homeFragment;

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Once the header is out of view, the floating filterView is shown. The placeholder
        // becomes INVISIBLE rather than GONE, so it keeps its layout space.
        if (homeFragment.isHeaderHidden(firstVisibleItem)) {
            homeFragment.filterView.setVisibility(View.VISIBLE);
            homeFragment.filterPlaceViewHolder.setVisibility(View.INVISIBLE);
        } else {
            homeFragment.filterPlaceViewHolder.setVisibility(View.VISIBLE);
            homeFragment.filterView.setVisibility(View.GONE);
        }
        homeFragment.onHomeScrolled(firstVisibleItem, visibleItemCount);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolling and flinging both count as scrolling; any other state value is ignored.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                homeFragment.headerView.onScrollIdle();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                homeFragment.headerView.onScrolling();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                homeFragment.headerView.onScrolling();
                break;
        }
    }
}
