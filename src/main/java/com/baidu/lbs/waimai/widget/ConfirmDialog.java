/*
 * Every member forwards to NewCustomDialog: eight static factories all return getDefaultParams(),
 * seven two-listener and ten one-listener setters all call attach, and three cancelable setters
 * call setCancelabe. The Bundle reaches NewCustomDialog only through the constructor, so a caller
 * takes it from any factory, fills in its keys, and then constructs the dialog.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The host's confirm dialog: NewCustomDialog under the name, and with the method names, that the
 * host's callers use. The Bundle keys are NewCustomDialog's ("title", "infoText", "leftText",
 * "rightText", "rightRed", "contentLayout", "useProgress", ...).
 */
public class ConfirmDialog extends NewCustomDialog {

    /**
     * The only point where this class passes params on; keys added to the Bundle after this are
     * not read by any code here.
     */
    public ConfirmDialog(Context context, Bundle params) {
        super(context, params);
    }

    /**
     * Any of the eight factories gives the same result as calling getDefaultParams() directly;
     * start from it and override only the keys that differ.
     */
    public static Bundle createBundle() {
        return getDefaultParams();
    }

    public static Bundle createArguments() {
        return getDefaultParams();
    }

    public static Bundle createArgs() {
        return getDefaultParams();
    }

    public static Bundle createParams() {
        return getDefaultParams();
    }

    public static Bundle getDefaultBundle() {
        return getDefaultParams();
    }

    public static Bundle newBundle() {
        return getDefaultParams();
    }

    public static Bundle newArguments() {
        return getDefaultParams();
    }

    public static Bundle buildArguments() {
        return getDefaultParams();
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    /**
     * The underlying Dialog as NewCustomDialog holds it.
     */
    public Dialog getDialog() {
        return getmDialog();
    }

    /**
     * getInfoTextView and getMessageView return the same view, getmVdialogInfoText().
     */
    public TextView getInfoTextView() {
        return getmVdialogInfoText();
    }

    public TextView getMessageView() {
        return getmVdialogInfoText();
    }

    /** Left and right button listeners; a null one keeps the button's current listener. */
    public void setButtonListeners(View.OnClickListener left, View.OnClickListener right) {
        // All seven two-listener setters are identical calls to attach(left, right).
        attach(left, right);
    }

    public void setButtonClickListeners(View.OnClickListener left, View.OnClickListener right) {
        attach(left, right);
    }

    public void setOnButtonClickListeners(View.OnClickListener left, View.OnClickListener right) {
        attach(left, right);
    }

    public void setOnClickListeners(View.OnClickListener left, View.OnClickListener right) {
        attach(left, right);
    }

    public void setClickListeners(View.OnClickListener left, View.OnClickListener right) {
        attach(left, right);
    }

    public void setListeners(View.OnClickListener left, View.OnClickListener right) {
        attach(left, right);
    }

    public void setButtons(View.OnClickListener left, View.OnClickListener right) {
        attach(left, right);
    }

    /** The left (or only) button's listener. */
    public void setButtonListener(View.OnClickListener left) {
        // All ten one-listener setters, setCancelListener included, make the same attach(left)
        // call.
        attach(left);
    }

    public void setOnButtonClickListener(View.OnClickListener left) {
        attach(left);
    }

    public void setSingleListener(View.OnClickListener left) {
        attach(left);
    }

    public void setSingleButtonListener(View.OnClickListener left) {
        attach(left);
    }

    public void setLeftClickListener(View.OnClickListener left) {
        attach(left);
    }

    public void setOnLeftClickListener(View.OnClickListener left) {
        attach(left);
    }

    public void setLeftButtonListener(View.OnClickListener left) {
        attach(left);
    }

    public void setLeftButtonClickListener(View.OnClickListener left) {
        attach(left);
    }

    public void setOnConfirmListener(View.OnClickListener left) {
        attach(left);
    }

    /** The left button cancels (e.g. "cancel update" on the progress dialog). */
    public void setCancelListener(View.OnClickListener left) {
        attach(left);
    }

    public void setCancelable(boolean cancelable) {
        // Goes to the parent's setCancelabe; setDialogCancelable reaches it the same way and
        // setNotCancelable passes false.
        setCancelabe(cancelable);
    }

    public void setDialogCancelable(boolean cancelable) {
        setCancelabe(cancelable);
    }

    public void setNotCancelable() {
        setCancelabe(false);
    }

    public void setOutsideCancelable(boolean cancel) {
        // Whether a tap outside the dialog cancels it, through the parent's
        // setCanceledOnTouchOutside.
        setCanceledOnTouchOutside(cancel);
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // With no mDialog yet the listener is dropped, not kept for later, so set it once the
        // dialog exists.
        if (mDialog != null) {
            mDialog.setOnCancelListener(listener);
        }
    }

    /** Lets only the layout's own background show around the dialog. */
    public void setupWindow() {
        if (mDialog != null && mDialog.getWindow() != null) {
            // Skipped when the dialog or its window is not there yet.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void enableProgress() {
        // Only makes the progress area visible; the values come from updateProgress.
        mProgressLayout.setVisibility(View.VISIBLE);
    }

    /** progress in percent, total in bytes (see NewCustomDialog.setProgress). */
    public void updateProgress(int progress, int total) {
        // For example updateProgress(40, 1048576) passes 40 percent of a 1048576-byte download on
        // to setProgress.
        setProgress(progress, total);
    }
}
