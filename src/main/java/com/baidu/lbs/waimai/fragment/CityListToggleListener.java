/*
 * Toggles ChangeFragment's city list between GONE and VISIBLE, and starts a city load when the
 * list is shown without data.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class CityListToggleListener implements View.OnClickListener {
    private ChangeFragment fragment;

    CityListToggleListener(ChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens until the fragment has set cityListView.
        if (fragment.cityListView != null) {
            if (fragment.cityListView.getVisibility() == View.VISIBLE) {
                fragment.cityListView.setVisibility(View.GONE);
            } else {
                fragment.cityListView.setVisibility(View.VISIBLE);
                // Loads only when the task, its data or its data set is missing, so reopening the
                // list after a load reuses that data.
                if (fragment.loadAddressTask == null || fragment.loadAddressTask.getData() == null || fragment.loadAddressTask.getData().getDataSet() == null) {
                    ChangeFragment.loadAddress(fragment);
                }
            }
        }
    }
}
