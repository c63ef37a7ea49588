package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.os.Bundle;

/**
 * The host's confirm dialog under the name some of its callers use: see ConfirmDialog.
 */
public class InfoDialog extends ConfirmDialog {

    public InfoDialog(Context context, Bundle params) {
        super(context, params);
    }
}
