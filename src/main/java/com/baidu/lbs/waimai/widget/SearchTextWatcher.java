/*
 * Keeps the search bar in step with its input and forwards each event to an optional extra
 * watcher. Every change hides the suggestion list until new results arrive. Text that trims to
 * empty hides the clear and search buttons and starts no request. Other text requests suggestions
 * and shows both buttons. The extra watcher is called after this handling in afterTextChanged and
 * unchanged in the other two callbacks.
 */
package com.baidu.lbs.waimai.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {

    private SearchTitleBar titleBar;

    SearchTextWatcher(SearchTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void afterTextChanged(Editable s) {
        titleBar.suggestionList.setVisibility(View.GONE);
        // The keyword is read from the field and trimmed, so input of only spaces counts as empty.
        String keyword = titleBar.searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            titleBar.clearButton.setVisibility(View.GONE);
            titleBar.searchButton.setVisibility(View.GONE);
        } else {
            // The request uses the trimmed keyword; its result comes back through
            // SearchResultCallBack.
            SearchTitleBar.loadSuggestions(titleBar, keyword);
            titleBar.clearButton.setVisibility(View.VISIBLE);
            titleBar.searchButton.setVisibility(View.VISIBLE);
        }
        if (null != titleBar.userTextWatcher) {
            titleBar.userTextWatcher.afterTextChanged(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The title bar only passes these events on to the extra watcher.
        if (null != titleBar.userTextWatcher) {
            titleBar.userTextWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (null != titleBar.userTextWatcher) {
            titleBar.userTextWatcher.onTextChanged(s, start, before, count);
        }
    }
}
