/*
 * Closes the given confirmation dialog on click and does nothing else.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

/**
 * 点击关闭按钮事件监听类
 * 
 */
final class DismissClickListener implements View.OnClickListener {

    private ConfirmDialog dialog;

    DismissClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
