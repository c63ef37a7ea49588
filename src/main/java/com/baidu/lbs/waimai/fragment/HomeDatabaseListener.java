/*
 * Reacts to a DatabaseHelper data change by resetting the HomeFragment's filters first and only
 * then requesting home data.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.util.DatabaseHelper;

final class HomeDatabaseListener implements DatabaseHelper.Callback {
    private HomeFragment fragment;

    HomeDatabaseListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDataChanged() {
        fragment.resetFilters();
        fragment.requestHomeData();
    }
}
