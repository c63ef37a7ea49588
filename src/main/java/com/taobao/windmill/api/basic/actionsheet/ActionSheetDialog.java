/*
 * Dialog that shows a given view as a full-width sheet pinned to the bottom of the screen, with
 * its own background and window animation. The window parameters are applied in onCreate, which
 * Android runs on the first show. setHeight must therefore be called before the dialog is first
 * shown, as ActionSheetPopup does, or the height falls back to wrap-content.
 */
package com.taobao.windmill.api.basic.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.taobao.windmill.api.basic.R;

public class ActionSheetDialog extends Dialog {
    private View mContentView;
    private int mHeight = -1;  // -1 表示 WRAP_CONTENT

    public ActionSheetDialog(@NonNull Context context, View contentView) {
        super(context);
        mContentView = contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyContentView();
        applyWindowParams();
    }

    private void applyContentView() {
        if (mContentView != null) {
            setContentView(mContentView);
        }
    }

    private void applyWindowParams() {
        Window window = getWindow();
        // Without a window none of the gravity, size, background or animation settings are
        // applied, and the content keeps the default dialog layout.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = resolveHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.action_sheet_background);
        window.setWindowAnimations(R.style.ActionSheetAnimation);
    }

    private int resolveHeight(int defaultHeight) {
        // Any non-negative value wins, including 0. Only a negative value, such as the initial -1,
        // falls back to the supplied default.
        return mHeight >= 0 ? mHeight : defaultHeight;
    }

    /**
     * Expects pixels. ActionSheetPopup converts from dp before calling this.
     */
    protected void setHeight(int height) {
        mHeight = height;
    }
}
