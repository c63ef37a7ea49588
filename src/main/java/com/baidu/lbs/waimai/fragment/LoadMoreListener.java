/*
 * Implements a() by calling DataSetFragment.loadNextPage(), the same action LoadMoreClickListener
 * takes.
 */
package com.baidu.lbs.waimai.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class LoadMoreListener implements PullToRefreshBase.a {
    private DataSetFragment fragment;

    LoadMoreListener(DataSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        fragment.loadNextPage();
    }
}
