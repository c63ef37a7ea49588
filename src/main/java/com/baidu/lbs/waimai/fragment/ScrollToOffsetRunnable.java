/*
 * Refreshes the HomeFragment's adapter first, then positions the list at item 1 with that item's
 * top pageOffset pixels below the list's top edge.
 */
package com.baidu.lbs.waimai.fragment;

import android.widget.ListView;

final class ScrollToOffsetRunnable implements Runnable {
    private HomeFragment fragment;

    ScrollToOffsetRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.refreshAdapter();
        ((ListView) fragment.createListView().j()).setSelectionFromTop(1, fragment.pageOffset);
    }
}
