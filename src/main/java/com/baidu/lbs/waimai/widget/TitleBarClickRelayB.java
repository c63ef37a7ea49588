/*
 * Relays a click to the title bar's rightBtnListener as read at click time, doing nothing while
 * that listener is null.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

final class TitleBarClickRelayB implements View.OnClickListener {
    private HomeTitleBar titleBar;

    TitleBarClickRelayB(HomeTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void onClick(View v) {
        if (titleBar.rightBtnListener != null) {
            titleBar.rightBtnListener.onClick(v);
        }
    }
}
