/*
 * Handles a tap on the home search button: it sends two click statistics and a title bar event,
 * then opens the search screen from the fragment's activity.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.util.Utils;

final class SearchClickListener implements View.OnClickListener {
    SearchClickListener(HomeFragment homeFragment){
        this.homeFragment = homeFragment;
    }

    private HomeFragment homeFragment;

    @Override
    public final void onClick(View v) {
        Utils.sendStatistic("homepg.serarch.btn", "click");
        Utils.sendStatistic("homeVC.searchpg.btn", "click");
        Utils.sendEvent(homeFragment.context, "HomeTitleBar", "Search.click");

        SearchFragment.startSearch(homeFragment.getActivity());
    }
}
