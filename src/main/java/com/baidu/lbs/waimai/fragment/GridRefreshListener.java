/*
 * Implements a(...) for a GridViewWithHeaderAndFooter by calling fragment.startLoad(false). The
 * view argument is not used, so every call triggers the same fragment load.
 */
package com.baidu.lbs.waimai.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;

final class GridRefreshListener implements PullToRefreshBase.d<GridViewWithHeaderAndFooter> {
    private DataSetFragment fragment;

    GridRefreshListener(DataSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(PullToRefreshBase<GridViewWithHeaderAndFooter> view) {
        fragment.startLoad(false);
    }

}
