/*
 * Click handler that restarts loading on the list fragment through startLoad(true). The clicked
 * view plays no part.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class ListReloadClickListener implements View.OnClickListener {

    private PullToRefreshListFragment fragment;

    ListReloadClickListener(final PullToRefreshListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startLoad(true);
    }
}
