/*
 * Wraps a Dialog around a content view, either inflated from a layout id or passed in, centred,
 * cancelable and closed by touching outside by default. Most constructors go through createDialog
 * with the view theme; the three-argument layout constructor uses the caller's style instead. The
 * activity-only constructor builds no dialog, so setContentView and then createDialog must run
 * before the dialog is used. Some forwarding methods check for a null dialog and some do not.
 */
package me.ele.star.comuilib.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import me.ele.star.comuilib.ResourceIds;

public class PopupDialog {

    public Activity activity;
    public Dialog dialog;
    public View contentView;
    public DialogInterface.OnDismissListener viewDismissListener;

    public View getContentView() {
        return contentView;
    }

    /**
     * Only the field changes; an existing dialog keeps its old view until createDialog builds a
     * new one.
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * @param activity
     */
    public PopupDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param activity activity
     * @param layout   xml文件
     */
    public PopupDialog(Activity activity, int layout) {
        this.activity = activity;
        // inflateContentView already stores the view, so this assignment only repeats it.
        contentView = inflateContentView(layout);
        createDialog();

    }

    /**
     * @param activity
     * @param layout   xml文件
     * @param style    style
     */
    public PopupDialog(Activity activity, int layout, int style) {
        this.activity = activity;
        contentView = inflateContentView(layout);
        dialog = new Dialog(this.activity, style);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(ResourceIds.Style.wmui_dialog_view_animation);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);

    }

    private View inflateContentView(int layout) {
        // Inflated with a null parent, so layout size attributes on the xml root are not applied.
        View view = LayoutInflater.from(activity).inflate(layout, null);
        contentView = view;
        return view;
    }

    public View getRootView() {
        return contentView;
    }

    /**
     * @param activity
     * @param contentView
     */
    public PopupDialog(Activity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
        createDialog();
    }

    /**
     * @param activity
     * @param contentView
     * @param fromBottom  是否显示在底部
     */
    public PopupDialog(Activity activity, View contentView, boolean fromBottom) {
        this.activity = activity;
        this.contentView = contentView;
        createDialog();
        if (fromBottom) {
            // Replaces the default animation that createDialog set; gravity stays centred unless
            // setGravity is called.
            dialog.getWindow().setWindowAnimations(ResourceIds.Style.wmui_popup_bottom_in_animation);
        }
    }

    /**
     * Each call builds a new Dialog and replaces the field; a dismiss listener set earlier is not
     * reapplied to it.
     */
    public void createDialog() {
        dialog = new Dialog(activity, ResourceIds.Style.wmui_dialog_view_theme);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(ResourceIds.Style.wmui_dialog_view_animation);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
    }

    public void setWindowAnimations(int animations) {
        dialog.getWindow().setWindowAnimations(animations);
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        dialog.setOnKeyListener(listener);
    }

    /**
     * Stretches the window to match the screen width and height.
     */
    public void setFullScreen() {
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setGravity(int gravity) {
        dialog.getWindow().setGravity(gravity);
    }

    public void show() {
        // Skips when already showing; any exception from show is swallowed, for example when the
        // activity's window can no longer take a dialog.
        if (dialog != null && !dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                // 忽略显示时的异常
            }
        }
    }

    public void dismiss() {
        // Dismisses only a dialog that is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setWidthMatchParent(boolean isMatch) {
        if (isMatch && dialog != null) {
            // true sets the window to full width and wrapping height; false changes nothing.
            WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    public boolean isShowing() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * true sets full width and height; false changes nothing and does not restore earlier sizes.
     */
    public void setFullWidthAndHeight(boolean isFull) {
        if (isFull && dialog != null) {
            WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    public void setCancelable(boolean flag) {
        if (dialog != null) {
            dialog.setCancelable(flag);
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    public DialogInterface.OnDismissListener getDismissListener() {
        return viewDismissListener;
    }

    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        // Stored even when there is no dialog yet, so getDismissListener still returns it.
        viewDismissListener = listener;

        if (dialog != null) {
            dialog.setOnDismissListener(viewDismissListener);
        }
    }

}
