/*
 * Hides the title bar's history list, then passes the click to the search click listener if one is
 * set. With none set, only the hide happens.
 */
package com.baidu.lbs.waimai.search;

import android.view.View;

final class SearchTitleBarClickListener implements View.OnClickListener {

    private BasicSearchTitleBar titleBar;

    SearchTitleBarClickListener(BasicSearchTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void onClick(View v) {
        titleBar.hideHistory();
        if (titleBar.searchClickListener != null) {
            titleBar.searchClickListener.onClick(v);
        }
    }

}
