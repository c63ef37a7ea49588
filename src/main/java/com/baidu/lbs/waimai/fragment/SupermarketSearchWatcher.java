/*
 * Text watcher on a SupermarketListFragment's search input that shows the clear and search buttons
 * only when the trimmed text is not empty. The other two callbacks do nothing.
 */
package com.baidu.lbs.waimai.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class SupermarketSearchWatcher implements TextWatcher {

    private SupermarketListFragment fragment;

    SupermarketSearchWatcher(SupermarketListFragment supermarketlistfragment) {
        super();
        fragment = supermarketlistfragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The text is read again from searchInput and trimmed, so input of only spaces hides both
        // buttons, just as an empty box does.
        if (TextUtils.isEmpty(fragment.searchInput.getText().toString().trim())) {
            fragment.clearButton.setVisibility(8);
            fragment.searchButton.setVisibility(8);
        } else {
            fragment.clearButton.setVisibility(0);
            fragment.searchButton.setVisibility(0);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
