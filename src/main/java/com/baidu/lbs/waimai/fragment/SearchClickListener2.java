/*
 * Click handler that passes the SearchFragment title bar's current text to doSearch, without
 * hiding the input method or sending statistics.
 */
package com.baidu.lbs.waimai.fragment;

import android.view.View;

final class SearchClickListener2 implements android.view.View.OnClickListener {

    private SearchFragment fragment;

    SearchClickListener2(SearchFragment searchfragment) {
        super();
        fragment = searchfragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.doSearch(fragment.titleBar.getSearchText());
    }
}
