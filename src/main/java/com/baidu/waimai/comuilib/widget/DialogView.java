/*
 * Each constructor removes the title bar and makes the window background transparent before any
 * content is set, since requestWindowFeature has to run before setContentView; the content-view
 * constructor sets its view right after that.
 */
package com.baidu.waimai.comuilib.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog without a title or frame that shows a given content view, centred or at a chosen
 * gravity, optionally as wide as the screen.
 */
public class DialogView extends Dialog {

    public DialogView(Activity activity, int theme) {
        super(activity, theme);
        init();
    }

    public DialogView(Activity activity) {
        super(activity);
        init();
    }

    public DialogView(Activity activity, View content) {
        this(activity);
        setContentView(content);
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            // 0x00000000 is fully transparent, so only the content view's own background shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    public void showDialog() {
        show();
    }

    public void disMissDialog() {
        dismiss();
    }

    public void setFullWidth(boolean fullWidth) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width goes into the window's layout params, and setAttributes is needed for the
            // change to take effect.
            lp.width = fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    public void setGravity(int gravity) {
        if (getWindow() != null) {
            // A gravity such as Gravity.BOTTOM moves the window to that edge instead of the
            // centre.
            getWindow().setGravity(gravity);
        }
    }
}
