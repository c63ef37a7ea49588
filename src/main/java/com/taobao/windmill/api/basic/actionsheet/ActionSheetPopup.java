/*
 * Thin wrapper that creates an ActionSheetDialog for a content view and relays its dismissal to a
 * single DismissListener. The dialog's own dismiss listener is attached at creation and reads the
 * field only when a dismissal happens. For that reason setDismissListener works even when called
 * after show, as ActionSheetBridge does. Heights passed in are dp and are converted to pixels
 * here.
 */
package com.taobao.windmill.api.basic.actionsheet;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class ActionSheetPopup {

    private ActionSheetDialog mDialog;
    private DismissListener mDismissListener;

    private ActionSheetPopup() {
    }

    public static ActionSheetPopup create(Context context, View contentView) {
        ActionSheetPopup popup = new ActionSheetPopup();
        popup.mDialog = new ActionSheetDialog(context, contentView);
        popup.bindDismissListener();
        return popup;
    }

    private void bindDismissListener() {
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mDismissListener != null) {
                    mDismissListener.onDismissed();
                }
            }
        });
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void setHeight(int height) {
        int dp = height;
        // Example: 268 dp at density 2.0 becomes 536 px, and any fraction is dropped by the int
        // cast.
        int px = toPixels(mDialog.getContext(), dp);
        mDialog.setHeight(px);
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void setDismissListener(DismissListener listener) {
        this.mDismissListener = listener;
    }

    public interface DismissListener {
        void onDismissed();
    }

    private static int toPixels(Context context, int dp) {
        // A null context yields 0, which the dialog treats as a valid height of zero pixels rather
        // than wrap-content.
        return context == null ? 0 : (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
