/*
 * Runs after each edit of the title bar's search text. An empty or whitespace-only trimmed word
 * resets the search and hides the actions. Otherwise it triggers the suggestion listener, searches
 * for the trimmed word and shows the actions.
 */
package com.baidu.lbs.waimai.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {

    private BasicSearchTitleBar titleBar;

    SearchTextWatcher(BasicSearchTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void afterTextChanged(Editable content) {
        // History is hidden on every change, before either branch runs.
        titleBar.historyListView.setVisibility(View.GONE);
        final String word = titleBar.editText.getText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            // The custom change listener hears first whether the text is empty, along with the
            // shop id.
            titleBar.customEditTextChangeListener.onChanged(true, titleBar.shopId);
            titleBar.onSearchReset();
            titleBar.hideActions();
        } else {
            titleBar.customEditTextChangeListener.onChanged(false, titleBar.shopId);
            // The view passed is null, so that listener must not depend on it.
            titleBar.sugClickListener.onClick(null);
            titleBar.onSearch(word);
            titleBar.showActions();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
