/*
 * Implements a(...) for a ListView by calling fragment.startLoad(false); the view argument is
 * ignored.
 */
package com.baidu.lbs.waimai.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ListRefreshListener implements PullToRefreshBase.d<ListView> {
    private DataSetFragment fragment;

    ListRefreshListener(DataSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(PullToRefreshBase<ListView> view) {
        fragment.startLoad(false);
    }
}
