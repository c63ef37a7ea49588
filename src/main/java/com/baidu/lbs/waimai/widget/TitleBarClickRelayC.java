/*
 * Passes a click on to the title bar's current rightBtnListener, or drops it when no listener is
 * set.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

final class TitleBarClickRelayC implements View.OnClickListener {
    private HomeTitleBar titleBar;

    TitleBarClickRelayC(HomeTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void onClick(View v) {
        if (titleBar.rightBtnListener != null) {
            titleBar.rightBtnListener.onClick(v);
        }
    }
}
