package com.baidu.lbs.waimai.fragment;

import android.view.View;

/**
 * Searches the current title-bar text without hiding the keyboard, unlike
 * SearchSubmitClickListener.
 */
final class SearchClickListener2 implements android.view.View.OnClickListener {

    private SearchFragment fragment;

    SearchClickListener2(SearchFragment searchfragment) {
        super();
        fragment = searchfragment;
    }

    @Override
    public final void onClick(View view) {
        SearchFragment.access$4400(fragment, fragment.titleBar.getSearchText());
    }
}
