/*
 * Empties the search bar's input field when the clear button is clicked, which leaves all other
 * title bar state to whatever reacts to the text change.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {

    private SearchTitleBar titleBar;

    ClearTextClickListener(SearchTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        titleBar.searchInput.setText("");
    }
}
