/*
 * Forwards a click to the title bar's rightBtnListener, read at click time, and ignores the click
 * when that listener is null.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

final class TitleBarClickRelayA implements View.OnClickListener {
    private HomeTitleBar titleBar;

    TitleBarClickRelayA(HomeTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void onClick(View v) {
        if (titleBar.rightBtnListener != null) {
            titleBar.rightBtnListener.onClick(v);
        }
    }
}
