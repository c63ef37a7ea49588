/*
 * Forwards a filter tab tap to the home fragment by passing the tapped tab index to
 * HomeFragment.showFilterTab.
 */
package com.baidu.lbs.waimai.fragment;

import com.baidu.lbs.waimai.widget.FilterViewHolder;

final class FilterClickListener implements FilterViewHolder.OnFilterTabClickListener {

    FilterClickListener(HomeFragment homeFragment){
        this.homeFragment = homeFragment;
    }

    private HomeFragment homeFragment;

    @Override
    public final void onTabClick(int clickedTab) {
        homeFragment.showFilterTab(clickedTab);
    }
}
