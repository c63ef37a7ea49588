/*
 * Reacts to data set events for a HorizontalListView. On a change it resets the layout state and
 * clears cached items before refreshing, invalidating and requesting a layout. On invalidation it
 * clears cached items and then clears the view's state instead of resetting the layout state.
 */
package com.baidu.lbs.waimai.widget;

import android.database.DataSetObserver;

final class ListDataObserver extends DataSetObserver {
    private HorizontalListView listView;

    ListDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onChanged() {

        HorizontalListView.resetLayoutState(listView);

        HorizontalListView.clearCachedItems(listView);

        listView.refreshLayoutState();

        listView.invalidate();

        listView.requestLayout();
    }

    @Override
    public final void onInvalidated() {

        HorizontalListView.clearCachedItems(listView);

        listView.refreshLayoutState();

        listView.clearState();

        listView.invalidate();

        listView.requestLayout();
    }
}
