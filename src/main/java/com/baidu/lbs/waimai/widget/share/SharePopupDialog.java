/*
 * A Dialog whose back key only notifies the registered listener; with no listener, pressing back
 * does nothing.
 */
package com.baidu.lbs.waimai.widget.share;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

public class SharePopupDialog extends Dialog {

    private BackPressedListener backPressedListener;

    public void setOnSharePopupBackPressedListener(BackPressedListener listener) {
        this.backPressedListener = listener;
    }

    public SharePopupDialog(@NonNull Context context) {
        super(context);
    }

    public SharePopupDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the dialog's default cancel on back never runs;
        // closing it is left to the listener.
        if (backPressedListener != null) {
            backPressedListener.onSharePopupBackPressed();
        }
    }

    public interface BackPressedListener {
        void onSharePopupBackPressed();
    }
}
