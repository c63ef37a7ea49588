package com.baidu.lbs.waimai.widget;

import android.content.Context;

/**
 * The host's toast under the name some of its callers use: see MessageToast.
 */
public class TipToast extends MessageToast {

    public TipToast(Context context, int contentRId, int iconRId, CharSequence infoText) {
        super(context, contentRId, iconRId, infoText);
    }

    public TipToast(Context context, int infoTextId) {
        super(context, infoTextId);
    }

    public TipToast(Context context, CharSequence infoText) {
        super(context, infoText);
    }

    public TipToast(Context context, int iconRId, CharSequence infoText) {
        super(context, iconRId, infoText);
    }
}
