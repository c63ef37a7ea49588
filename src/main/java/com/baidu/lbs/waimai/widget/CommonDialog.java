package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.os.Bundle;

/**
 * The host's confirm dialog under the name some of its callers use: see ConfirmDialog.
 */
public class CommonDialog extends ConfirmDialog {

    public CommonDialog(Context context, Bundle params) {
        super(context, params);
    }
}
