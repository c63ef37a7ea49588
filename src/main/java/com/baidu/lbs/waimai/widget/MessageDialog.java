package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.os.Bundle;

/**
 * Callers use this name two ways: with a Bundle it is the host's confirm dialog (see
 * ConfirmDialog); with just a message (and an optional icon) it is a short message shown as a toast
 * (see MessageToast), shown by show() or show(duration).
 */
public class MessageDialog extends ConfirmDialog {

    private MessageToast toast;

    public MessageDialog(Context context, Bundle params) {
        super(context, params);
    }

    public MessageDialog(Context context, CharSequence message) {
        this(context, 0, message);
    }

    public MessageDialog(Context context, int iconRId, CharSequence message) {
        super(context, createBundle());
        toast = new MessageToast(context, iconRId, message);
    }

    @Override
    public void show() {
        if (toast != null) {
            toast.show();
        } else {
            super.show();
        }
    }

    public void show(int duration) {
        if (toast != null) {
            toast.show(duration);
        } else {
            super.show();
        }
    }

    public void showWithDuration(int duration) {
        show(duration);
    }

    public void showToast() {
        show();
    }
}
