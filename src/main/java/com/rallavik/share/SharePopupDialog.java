/*
 * Dialog whose back key never closes it by default: pressing back only notifies the registered
 * listener, if any, so the listener decides whether to dismiss.
 */
package com.rallavik.share;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

public class SharePopupDialog extends Dialog {

    private OnSharePopupBackPressedListener listener;

    public void setOnSharePopupBackPressedListener(OnSharePopupBackPressedListener listener) {
        this.listener = listener;
    }

    public SharePopupDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public interface OnSharePopupBackPressedListener {
        void onPressed();
    }

    /**
     * Skipping the superclass call means back presses do nothing without a listener.
     */
    @Override
    public void onBackPressed() {
        if (listener != null) {
            listener.onPressed();
        }
    }
}
