/*
 * Clears the title bar's search text and hides its history list, then passes the click to the
 * clear listener if one is set.
 */
package com.baidu.lbs.waimai.search;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {

    private BasicSearchTitleBar titleBar;

    ClearTextClickListener(BasicSearchTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void onClick(View v) {
        titleBar.editText.setText("");
        titleBar.hideHistory();
        if (titleBar.clearListener != null) {
            titleBar.clearListener.onClick(v);
        }
    }
}
