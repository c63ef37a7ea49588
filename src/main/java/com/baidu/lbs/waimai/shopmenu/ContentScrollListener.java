/*
 * Keeps the category list in step with the scrolling content list. Scroll-state changes set the
 * fragment's scrolling flag. Scroll events map the top visible content row to its group, highlight
 * that category and scroll the category list to it. All state is read from and written to the
 * fragment.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

final class ContentScrollListener implements AbsListView.OnScrollListener {

    private ShopMenuFragment fragment;

    ContentScrollListener(ShopMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolls and flings both count as scrolling; only the idle state clears the flag.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                fragment.setListScrolling(false);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                fragment.setListScrolling(true);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                fragment.setListScrolling(true);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Runs only when fragment.autoScrolling is true and the fragment's listView is
        // contentList; otherwise the category list is left untouched.
        if (fragment.autoScrolling && (fragment.listView == fragment.contentList || (!fragment.autoScrolling))) {
            if (firstVisibleItem == 0) {
                View firstChild = fragment.contentList.getChildAt(0);
                // At the very top, category 0 is selected only if the first visible child is the
                // oneMoreHeader view.
                if (firstChild != null && firstChild == fragment.oneMoreHeader) {

                    fragment.categoryAdapter.setSelectPos(0);
                    fragment.categoryList.setSelection(0);
                }
            } else {
                if (fragment.contentAdapter != null) {
                    if (fragment.contentAdapter.getGroupCount() > 0 && visibleItemCount > 0) {
                        int lastItem = view.getLastVisiblePosition();
                        int last = view.getCount();
                        int cur = 0;
                        try {
                            // Converts the flat position to a packed position, then to a group
                            // index. A header row yields a negative group, which is clamped to 0.
                            long pos = fragment.contentList.getExpandableListPosition(firstVisibleItem);
                            cur = ExpandableListView.getPackedPositionGroup(pos);
                            if (cur < 0) {
                                cur = 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // lastIndex caches the group last shown, so the category list is updated
                        // only when the top group changes.
                        if (fragment.lastIndex != cur) {
                            fragment.lastIndex = cur;

                            if (fragment.categoryAdapter != null && fragment.categoryAdapter.getData().size() > 0) {
                                fragment.categoryAdapter.setSelectPos(fragment.lastIndex);
                                // Category rows sit after the list's header views; for example,
                                // group 3 with one header scrolls to position 4.
                                fragment.categoryList.smoothScrollToPosition(fragment.lastIndex + fragment.categoryList.getHeaderViewsCount());
                            }
                            // Failures in the static sync are printed and ignored, so scroll
                            // handling carries on.
                            try {
                                ShopMenuFragment.syncCategorySelection();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }
}
