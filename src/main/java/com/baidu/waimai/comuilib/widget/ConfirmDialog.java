/*
 * Adds no state of its own: each static factory returns CustomDialog's getDefaultParams() for
 * callers to fill and pass to the constructor, and each instance method forwards to one
 * CustomDialog method (show, dismiss, getmDialog, getmVdialogInfoText, setCancelabe,
 * setCanceledOnTouchOutside or attach), so several names here do exactly the same thing.
 */
package com.baidu.waimai.comuilib.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The confirm dialog that the screens open: a CustomDialog set up from a Bundle ("title",
 * "infoText", "leftText", "rightText", "rightRed", ...), with the method names that its callers
 * use. A single listener goes to the left button, as in CustomDialog.attach.
 */
public class ConfirmDialog extends CustomDialog {

    public ConfirmDialog(Context context, Bundle params) {
        super(context, params);
    }

    /**
     * All five factory names forward to getDefaultParams and are interchangeable.
     */
    public static Bundle createBundle() {
        return getDefaultParams();
    }

    public static Bundle createArgs() {
        return getDefaultParams();
    }

    public static Bundle getDefaultBundle() {
        return getDefaultParams();
    }

    public static Bundle createArguments() {
        return getDefaultParams();
    }

    public static Bundle createParams() {
        return getDefaultParams();
    }

    /**
     * showDialog and dismissDialog are plain forwards to show and dismiss.
     */
    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    /**
     * Returns the Dialog that CustomDialog holds, through getmDialog.
     */
    public Dialog getDialog() {
        return getmDialog();
    }

    /**
     * getInfoTextView and getMessageView return the same info text view.
     */
    public TextView getInfoTextView() {
        return getmVdialogInfoText();
    }

    public TextView getMessageView() {
        return getmVdialogInfoText();
    }

    public void setCancelable(boolean cancelable) {
        setCancelabe(cancelable);
    }

    /**
     * Forwards to CustomDialog's own setCanceledOnTouchOutside, separate from setCancelable's
     * setCancelabe.
     */
    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * Each of the four two-listener names gives the left and right buttons their own handlers
     * through attach(left, right).
     */
    public void setButtonListeners(View.OnClickListener left, View.OnClickListener right) {
        attach(left, right);
    }

    public void setOnButtonClickListeners(View.OnClickListener left, View.OnClickListener right) {
        attach(left, right);
    }

    public void setListeners(View.OnClickListener left, View.OnClickListener right) {
        attach(left, right);
    }

    public void setOnClickListeners(View.OnClickListener left, View.OnClickListener right) {
        attach(left, right);
    }

    /**
     * All seven one-listener names call attach(listener), so none of them sets a right-button
     * handler.
     */
    public void setButtonListener(View.OnClickListener listener) {
        attach(listener);
    }

    public void setSingleListener(View.OnClickListener listener) {
        attach(listener);
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        attach(listener);
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        attach(listener);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        attach(listener);
    }

    public void setLeftButtonClickListener(View.OnClickListener listener) {
        attach(listener);
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        attach(listener);
    }
}
