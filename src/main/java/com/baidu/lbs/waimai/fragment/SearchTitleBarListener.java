/*
 * Reacts to edit changes in the search title bar by choosing which SearchFragment panels are
 * visible.
 */
package com.baidu.lbs.waimai.fragment;

import android.text.TextUtils;
import android.view.View;

import com.baidu.lbs.waimai.search.BasicSearchTitleBar;

final class SearchTitleBarListener implements BasicSearchTitleBar.OnEditChangeListener {

    private SearchFragment fragment;

    SearchTitleBarListener(SearchFragment searchfragment) {
        super();
        fragment = searchfragment;
    }

    @Override
    public final void onChanged(Boolean hasFocus, String s) {
        // Only a focused, empty box shows history and hot search. Typing text or losing focus
        // hides all four panels; for example, a focused box holding "ab" hides them all.
        if (hasFocus.booleanValue() && TextUtils.isEmpty(s)) {
            fragment.historyListView.setVisibility(View.VISIBLE);
            fragment.hotSearchLayout.setVisibility(View.VISIBLE);
            // History is refreshed each time the focused, empty state is entered.
            SearchFragment.showSearchHistory(fragment);
            fragment.resultListView.setVisibility(View.GONE);
            fragment.showTipContainer.setVisibility(View.GONE);
        } else {
            fragment.hotSearchLayout.setVisibility(View.GONE);
            fragment.historyListView.setVisibility(View.GONE);
            fragment.resultListView.setVisibility(View.GONE);
            fragment.showTipContainer.setVisibility(View.GONE);
        }
    }
}
