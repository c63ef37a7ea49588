/*
 * Click handler that restarts loading on the grid fragment by calling startLoad(true), whichever
 * view was clicked.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class GridReloadClickListener implements View.OnClickListener {

    private PullToRefreshGridFragment fragment;

    GridReloadClickListener(final PullToRefreshGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startLoad(true);
    }
}
