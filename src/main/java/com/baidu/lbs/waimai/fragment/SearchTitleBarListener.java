/*
 * Switches SearchFragment panels as the search title bar's focus or text changes. A focused, empty
 * box shows the history list and hot-search layout and refreshes the history. Any other state
 * hides both of them. The result list and tip container are hidden in every case.
 */
package com.baidu.lbs.waimai.fragment;

import android.text.TextUtils;

import com.baidu.lbs.waimai.search.BasicSearchTitleBar;

final class SearchTitleBarListener implements BasicSearchTitleBar.OnEditChangeListener {

    private SearchFragment fragment;

    SearchTitleBarListener(SearchFragment searchfragment) {
        super();
        fragment = searchfragment;
    }

    @Override
    public final void onChanged(Boolean hasFocus, String s) {
        // For example, typing one character while focused makes s non-empty, which takes the
        // hiding branch.
        if (hasFocus.booleanValue() && TextUtils.isEmpty(s)) {
            fragment.historyListView.setVisibility(0);
            fragment.hotSearchLayout.setVisibility(0);
            SearchFragment.showSearchHistory(fragment);
            fragment.resultListView.setVisibility(8);
            fragment.showTipContainer.setVisibility(8);
        } else {
            fragment.hotSearchLayout.setVisibility(8);
            fragment.historyListView.setVisibility(8);
            fragment.resultListView.setVisibility(8);
            fragment.showTipContainer.setVisibility(8);
        }
    }
}
