/*
 * Collects text, button labels with their listeners, an image, a key listener and a cancel flag,
 * then create() builds a new Dialog in the ImageDialog style from R.layout.global_image_dialog and
 * fills its views from the current fields. Message, content and each button are hidden with GONE
 * when their text is null or empty, and the image is made INVISIBLE when no drawable was set.
 * Setters return the builder for chaining and can run in any order, since nothing is read until
 * create(); show() is create() followed by Dialog.show().
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.R;

public class ImageDialogBuilder {

    /**
     * Empty defaults mean a button stays hidden unless its setter is called with non-empty text.
     */
    private String mPositiveButtonText = "";
    private String mNegativeButtonText = "";
    private DialogInterface.OnClickListener mPositiveButtonListener;
    private DialogInterface.OnClickListener mNegativeButtonListener;
    private String mMessage = "";
    private String mContent = "";
    private DialogInterface.OnKeyListener mOnKeyListener;
    private boolean mCancelable = true;
    private Drawable mImgDrawable;

    private Context mContext;
    private boolean isChangeRadius;

    public ImageDialogBuilder(Context context) {
        this.mContext = context;
    }

    /**
     * The resource id is resolved to a string right away through the context, so this works the
     * same as the String overload.
     */
    public ImageDialogBuilder setPositiveButton(int positiveButtonText,
                                                DialogInterface.OnClickListener listener) {
        this.mPositiveButtonText = mContext.getString(positiveButtonText);
        this.mPositiveButtonListener = listener;
        return this;
    }

    public ImageDialogBuilder setPositiveButton(String positiveButtonText,
                                                DialogInterface.OnClickListener listener) {
        this.mPositiveButtonText = positiveButtonText;
        this.mPositiveButtonListener = listener;
        return this;
    }

    public ImageDialogBuilder setNegativeButton(String text,
                                                DialogInterface.OnClickListener listener) {
        this.mNegativeButtonText = text;
        this.mNegativeButtonListener = listener;
        return this;
    }

    /**
     * Read only in create(), where it swaps both buttons' backgrounds for the image_dialog_ok_bg
     * and image_dialog_cancel_bg drawables.
     */
    public ImageDialogBuilder setRadius() {
        this.isChangeRadius = true;
        return this;
    }

    public ImageDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
        this.mOnKeyListener = keyListener;
        return this;
    }

    public ImageDialogBuilder setImgDrawable(Drawable imgDrawable) {
        this.mImgDrawable = imgDrawable;
        return this;
    }

    public ImageDialogBuilder setMessage(int message) {
        this.mMessage = mContext.getString(message);
        return this;
    }

    public ImageDialogBuilder setMessage(String message) {
        this.mMessage = message;
        return this;
    }

    public ImageDialogBuilder setContent(int content) {
        this.mContent = mContext.getString(content);
        return this;
    }

    public ImageDialogBuilder setContent(String content) {
        this.mContent = content;
        return this;
    }

    public ImageDialogBuilder setCancelable(boolean cancelable) {
        this.mCancelable = cancelable;
        return this;
    }

    public Dialog create() {
        // The layout must contain every id looked up below, since the results of findViewById are
        // used without null checks.
        final Dialog dialog = new Dialog(mContext, R.style.ImageDialog);
        dialog.setContentView(R.layout.global_image_dialog);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Makes the window full width and as tall as its content; set after setContentView.
        dialog.getWindow().setLayout(params.width, params.height);
        TextView textView = (TextView) dialog.findViewById(R.id.image_dialog_text);
        TextView contentView = (TextView) dialog.findViewById(R.id.image_dialog_content_text);
        if (mMessage != null && !"".equals(mMessage)) {
            textView.setText(mMessage);
        } else {
            textView.setVisibility(View.GONE);
        }

        if (mContent != null && !"".equals(mContent)) {
            // When content text is present, the message line is aligned left and centered
            // vertically, in place of the layout's own gravity.
            textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            contentView.setText(mContent);
        } else {
            contentView.setVisibility(View.GONE);
        }

        Button btnOk = (Button) dialog.findViewById(R.id.image_dialog_ok);
        if (mPositiveButtonText != null && !mPositiveButtonText.equals("")) {
            btnOk.setText(mPositiveButtonText);
            btnOk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPositiveButtonListener != null) {
                        // The listener gets the dialog and 0 as the which argument; the dialog is
                        // dismissed after it returns in every case, so the listener cannot keep
                        // the dialog open.
                        mPositiveButtonListener.onClick(dialog, 0);
                    }
                    dialog.dismiss();
                }
            });
        } else {
            btnOk.setVisibility(View.GONE);
        }

        Button btnCancel = (Button) dialog.findViewById(R.id.image_dialog_cancel);
        View btnDivider = dialog.findViewById(R.id.button_divider);
        if (mNegativeButtonText != null && !mNegativeButtonText.equals("")) {
            // The divider is shown and hidden together with the cancel button.
            btnCancel.setVisibility(View.VISIBLE);
            btnDivider.setVisibility(View.VISIBLE);
            btnCancel.setText(mNegativeButtonText);
            btnCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mNegativeButtonListener != null) {
                        mNegativeButtonListener.onClick(dialog, 0);
                    }
                    dialog.dismiss();
                }
            });
        } else {
            btnCancel.setVisibility(View.GONE);
            btnDivider.setVisibility(View.GONE);
        }

        if (isChangeRadius) {
            // Applied whether or not each button is visible; the drawables are loaded fresh on
            // every create() call.
            btnOk.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.image_dialog_ok_bg));
            btnCancel.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.image_dialog_cancel_bg));
        }

        ImageView imageView = (ImageView) dialog.findViewById(R.id.image_dialog_img);
        if (mImgDrawable == null) {
            // INVISIBLE keeps the image's space in the layout, unlike the GONE used for text and
            // buttons.
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setImageDrawable(mImgDrawable);
        }

        if (mOnKeyListener != null) {
            dialog.setOnKeyListener(mOnKeyListener);
        }
        // With the default true, the dialog can be cancelled with the back key.
        dialog.setCancelable(mCancelable);
        return dialog;
    }

    /**
     * Returns the dialog that is already showing, so the caller can dismiss it later.
     */
    public Dialog show() {
        Dialog dialog = create();
        dialog.show();
        return dialog;
    }
}
