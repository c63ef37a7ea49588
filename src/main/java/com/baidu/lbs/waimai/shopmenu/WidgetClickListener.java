/*
 * Click listener that dismisses the ConfirmDialog it was given, whichever view was clicked.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

import com.baidu.lbs.waimai.widget.ConfirmDialog;

/**
 * 点击后关闭窗口。
 */
final class WidgetClickListener implements View.OnClickListener {

    private ConfirmDialog widget;

    WidgetClickListener(ConfirmDialog widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        widget.dismiss();
    }
}
