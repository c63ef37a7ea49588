package com.baidu.lbs.waimai.widget;

import android.content.Context;

/**
 * The host's alert builder under the name some of its callers use: see AlertDialogBuilder.
 */
public class DialogBuilder extends AlertDialogBuilder {

    public DialogBuilder(Context context) {
        super(context);
    }
}
