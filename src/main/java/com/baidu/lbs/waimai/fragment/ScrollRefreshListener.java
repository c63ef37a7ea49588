/*
 * Implements a(...) for a ScrollView by calling fragment.startLoad(false); the view argument is
 * ignored.
 */
package com.baidu.lbs.waimai.fragment;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ScrollRefreshListener implements PullToRefreshBase.d<ScrollView> {
    private DataSetFragment fragment;

    ScrollRefreshListener(DataSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(PullToRefreshBase<ScrollView> view) {
        fragment.startLoad(false);
    }
}
