/*
 * Reacts to a filter tab change on the balance header by storing the new filter type and reloading
 * the list.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.widget.BalanceHeaderView;

/**
 * 切换tab回调
 *
 */
final class BalanceTabChangeListener implements BalanceHeaderView.OnFilterListener {

    private MyBalanceFragment fragment;

    BalanceTabChangeListener(MyBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFilterSelected(int filterType) {
        fragment.setFilterType(filterType);
        // setFilterType runs first so that the UserLeftTask built for this reload reads the new
        // filterType.
        fragment.startLoad(true);
    }
}
