/*
 * Runs the title bar's search when the search action is clicked and then passes the click to the
 * optional listener set on the title bar.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

final class SearchActionClickListener implements View.OnClickListener {

    private SearchTitleBar titleBar;

    SearchActionClickListener(SearchTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        // The search runs first, so the listener sees the search already started.
        SearchTitleBar.performSearch(titleBar);
        if (null != titleBar.searchClickListener) {
            titleBar.searchClickListener.onClick(v);
        }
    }
}
