/*
 * Click handler that calls HomeFragment.startWaimai with the order list fragment's activity. The
 * clicked view is ignored.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class OrderListHomeClickListener implements View.OnClickListener {

    private OrderListFragment fragment;

    OrderListHomeClickListener(final OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeFragment.startWaimai(fragment.getActivity());
    }
}
