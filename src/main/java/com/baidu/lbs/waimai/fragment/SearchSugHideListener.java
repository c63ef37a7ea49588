/*
 * Click handler for the search suggestion view: it logs the searchsug click statistic, then hides
 * the hot-search layout, the history list and the result list together, leaving the tip container
 * as it is.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class SearchSugHideListener implements android.view.View.OnClickListener {

    private SearchFragment fragment;

    SearchSugHideListener(SearchFragment searchfragment) {
        super();
        fragment = searchfragment;
    }

    @Override
    public final void onClick(View view) {
        Utils.sendStatistic("shopsearchpg.searchsug", "click");
        fragment.hotSearchLayout.setVisibility(View.GONE);
        fragment.historyListView.setVisibility(View.GONE);
        fragment.resultListView.setVisibility(View.GONE);
    }
}
