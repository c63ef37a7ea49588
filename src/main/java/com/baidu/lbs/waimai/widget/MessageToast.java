/*
 * A thin subclass of CustomToast. The four constructors pass their arguments straight to the
 * matching superclass constructors, and the three methods are extra names for show() and
 * show(int).
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;

import com.baidu.waimai.comuilib.widget.CustomToast;

/**
 * The host's toast: the UI library's CustomToast under the name the host's callers use.
 */
public class MessageToast extends CustomToast {

    public MessageToast(Context context, int contentRId, int iconRId, CharSequence infoText) {
        super(context, contentRId, iconRId, infoText);
    }

    public MessageToast(Context context, int infoTextId) {
        super(context, infoTextId);
    }

    public MessageToast(Context context, CharSequence infoText) {
        super(context, infoText);
    }

    public MessageToast(Context context, int iconRId, CharSequence infoText) {
        super(context, iconRId, infoText);
    }

    /**
     * Identical to calling show().
     */
    public void showToast() {
        show();
    }

    /**
     * Passes the duration unchanged to show(int); showForDuration does exactly the same.
     */
    public void showWithDuration(int duration) {
        show(duration);
    }

    public void showForDuration(int duration) {
        show(duration);
    }
}
