/*
 * Click handler that asks the expandable-list fragment to load again by passing true to startLoad,
 * whichever view was clicked.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class ExpandListReloadClickListener implements View.OnClickListener {

    private PullToRefreshExpandListViewFragment fragment;

    ExpandListReloadClickListener(final PullToRefreshExpandListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startLoad(true);
    }
}
