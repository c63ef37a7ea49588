/*
 * Scroll listener for the shop list. Position updates are forwarded to
 * ShopListFragment.access$3800, and scroll state changes pause or resume the banner's auto scroll
 * and dim the gift bubble while the list moves.
 */
package com.baidu.lbs.waimai.fragment;

import android.widget.AbsListView;

final class ShopListScrollListener implements AbsListView.OnScrollListener {

    private ShopListFragment fragment;

    ShopListScrollListener(ShopListFragment shoplistfragment) {
        super();
        fragment = shoplistfragment;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
        // Passes the first visible item and the visible count; the total item count k is dropped.
        ShopListFragment.access$3800(fragment, i, j);
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        // giftView may be null and is checked, but banner is used unchecked, so it must exist
        // before scroll state events arrive. Idle restores opacity 1.0 and restarts the banner;
        // touch or fling sets 0.6 and stops it.
        switch (i) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if(fragment.giftView != null)
                    fragment.giftView.setAlpha(1.0F);
                fragment.banner.startAutoScroll();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                fragment.banner.stopAutoScroll();
                if(fragment.giftView != null)
                    fragment.giftView.setAlpha(0.6F);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                fragment.banner.stopAutoScroll();
                if(fragment.giftView != null)
                    fragment.giftView.setAlpha(0.6F);
        }
    }
}
