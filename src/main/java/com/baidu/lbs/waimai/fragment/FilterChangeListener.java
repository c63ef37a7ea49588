/*
 * Applies filter changes from the shop list filter view to the home fragment. Both handlers update
 * the shown tab state, reset the fragment's filters and reload the list with startLoad(true).
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.widget.ShopListFilterView;

final class FilterChangeListener implements ShopListFilterView.OnFilterItemClickListener {
    FilterChangeListener(HomeFragment homeFragment){
        this.homeFragment = homeFragment;
    }

    private HomeFragment homeFragment;

    @Override
    public final void onItemSelected(int type, String text) {
        homeFragment.filterPlaceViewHolder.setTabText(type, text);
        homeFragment.resetFilters();
        homeFragment.startLoad(true);
    }

    @Override
    public final void onBdExpChanged(boolean isOn) {
        // The placeholder bar and the floating filter bar each show this switch, so both are set
        // to keep them in step.
        homeFragment.filterPlaceViewHolder.setBdExpBtnOn(isOn);
        homeFragment.filterView.setBdExpBtnOn(isOn);
        Utils.sendEvent(homeFragment.context, "BaiduExpress", "BdExpBtn");
        homeFragment.resetFilters();
        homeFragment.startLoad(true);
    }
}
