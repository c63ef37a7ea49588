/*
 * Implements a(...) for an ExpandableListView by calling fragment.startLoad(false) and ignores the
 * view argument. The grid, list and scroll refresh listeners behave the same way.
 */
package com.baidu.lbs.waimai.fragment;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ExpandableRefreshListener implements PullToRefreshBase.d<ExpandableListView> {
    private DataSetFragment fragment;

    ExpandableRefreshListener(DataSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(PullToRefreshBase<ExpandableListView> view) {
        fragment.startLoad(false);
    }
}
