package com.baidu.lbs.waimai.widget;

import android.content.Context;

/**
 * The host's toast under the name some of its callers use: see MessageToast.
 */
public class ToastHelper extends MessageToast {

    public ToastHelper(Context context, CharSequence infoText) {
        super(context, infoText);
    }

    public ToastHelper(Context context, int iconRId, CharSequence infoText) {
        super(context, iconRId, infoText);
    }
}
