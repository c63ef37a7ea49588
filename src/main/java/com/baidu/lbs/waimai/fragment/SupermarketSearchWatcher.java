/*
 * Text watcher that shows the clear and search buttons of the supermarket list's search box only
 * while the box holds non-blank text.
 */
package com.baidu.lbs.waimai.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SupermarketSearchWatcher implements TextWatcher {

    private SupermarketListFragment fragment;

    SupermarketSearchWatcher(SupermarketListFragment supermarketlistfragment) {
        super();
        fragment = supermarketlistfragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Reads searchInput again instead of the editable and trims it, so input of only spaces,
        // such as "   ", hides both buttons.
        if (TextUtils.isEmpty(fragment.searchInput.getText().toString().trim())) {
            fragment.clearButton.setVisibility(View.GONE);
            fragment.searchButton.setVisibility(View.GONE);
        } else {
            fragment.clearButton.setVisibility(View.VISIBLE);
            fragment.searchButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the final text matters, so the before and during callbacks do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
