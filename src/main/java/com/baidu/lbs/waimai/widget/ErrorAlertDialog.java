package com.baidu.lbs.waimai.widget;

import android.content.Context;

/**
 * The host's alert builder under the name some of its callers use: see AlertDialogBuilder.
 */
public class ErrorAlertDialog extends AlertDialogBuilder {

    public ErrorAlertDialog(Context context) {
        super(context);
    }
}
