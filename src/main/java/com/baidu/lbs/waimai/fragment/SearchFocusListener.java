/*
 * Shows the title bar's clear and search buttons when its search field gains focus while holding
 * non-blank text. Losing focus, or gaining it with empty or whitespace-only text, changes nothing,
 * so the buttons keep whatever state they had.
 */
package com.baidu.lbs.waimai.fragment;

import android.text.TextUtils;
import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener {
    private SearchFragment fragment;

    SearchFocusListener(SearchFragment frag) {
        this.fragment = frag;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus
            && !TextUtils.isEmpty(this.fragment.titleBar.getEditText().getText()
                                  .toString().trim())) {
            this.fragment.titleBar.clearButton.setVisibility(View.VISIBLE);
            this.fragment.titleBar.searchButton.setVisibility(View.VISIBLE);
        }
    }
}
