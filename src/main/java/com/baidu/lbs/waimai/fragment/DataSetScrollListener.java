/*
 * Forwards every list scroll callback to the fragment's own scrollListener and, while a scroll is
 * active, adds up the vertical pixel movement of the list into fragment.retryCount. stateX holds
 * the last first visible position, stateY that child's last top (-1 means not yet set), and stateW
 * the last scroll state. onScrollStateChanged writes stateW, which gates the tracking in onScroll;
 * when scrolling goes idle it calls onScrollStopped and clears stateY.
 */
package com.baidu.lbs.waimai.fragment;

import android.widget.AbsListView;

final class DataSetScrollListener implements AbsListView.OnScrollListener {
    private DataSetFragment fragment;

    DataSetScrollListener(DataSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(
            AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        fragment.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // stateW is the previous scroll state and 0 is SCROLL_STATE_IDLE, so nothing is tracked
        // until a scroll has started.
        if (fragment.stateW == 0) {
            return;
        }
        fragment.placeholderView = view.getChildAt(0);
        // Same first item as last time, so add only the change in its top: a top moving from -10
        // to -30 adds -20.
        if (fragment.stateX == firstVisibleItem) {
            if (fragment.stateY == -1) {
                fragment.stateY = fragment.placeholderView.getTop();
            } else {
                int top = fragment.placeholderView.getTop();
                fragment.retryCount = fragment.retryCount + (top - fragment.stateY);
                fragment.stateY = top;
            }
        } else if (fragment.stateX - 1 == firstVisibleItem) {
            fragment.stateY = fragment.placeholderView.getTop();
            fragment.retryCount = fragment.retryCount + (fragment.stateY + fragment.placeholderView.getHeight());
        } else if (fragment.stateX + 1 == firstVisibleItem) {
            fragment.stateY = fragment.placeholderView.getTop();
            fragment.retryCount = fragment.retryCount + fragment.stateY;
        }
        // A jump of more than one item adds nothing, but the position is still recorded as the
        // base for the next callback.
        fragment.stateX = firstVisibleItem;
        if (fragment.page != 2 && fragment.page != 4) {
            int scrollState = fragment.stateW;
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        fragment.scrollListener.onScrollStateChanged(view, scrollState);
        if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && (fragment.stateW != 0)) {
            // Called before stateY is reset, so the next scroll records a fresh base top in the
            // first-item branch.
            fragment.onScrollStopped();
            fragment.stateY = -1;
        }
        // Stored after the idle check, so that check sees the state from before this change.
        fragment.stateW = scrollState;
    }
}
