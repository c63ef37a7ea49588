/*
 * Dialog button listener with an empty body, for buttons that need a listener but no action.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.DialogInterface;

/**
 * 不做任何处理的对话框按钮监听。
 */
final class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        return;
    }
}
