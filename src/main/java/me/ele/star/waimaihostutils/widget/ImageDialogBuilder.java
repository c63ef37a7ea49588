/*
 * Builds a dialog from a fixed layout that can show a title, a message, an image and up to two
 * buttons. The chained setters each store one value and return the builder, and create() reads all
 * of them at that moment. Any text part left null or empty, or an image left null, is hidden. Each
 * button click runs its listener, if one is set, and then dismisses the dialog. Setters called
 * after create() do not change a dialog that was already built.
 */
package me.ele.star.waimaihostutils.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;


/**
 * 带图片的Dialog构建器
 */
public class ImageDialogBuilder {

    public Drawable image;
    /**
     * The text fields default to an empty string, which create() treats the same as null: the
     * matching view is hidden, so a builder with no OK text gives a dialog with no OK button.
     */
    public String okText = "";
    public String contentText = "";
    public String titleText = "";
    public Context context;
    public OnClickListener cancelListener;
    public OnClickListener okListener;
    public OnKeyListener keyListener;
    /**
     * Defaults to true and is passed to Dialog.setCancelable at the end of create(), which decides
     * whether the back key can cancel the dialog.
     */
    public boolean cancelable = true;
    public boolean useCustomButtonBg;
    public String cancelText = "";

    public ImageDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * The string resource is resolved right away through context, so context must be non-null by
     * now. A later call replaces both the text and the listener.
     */
    public ImageDialogBuilder setOkButton(int okTextId, OnClickListener onClickListener) {
        okText = context.getString(okTextId);
        okListener = onClickListener;
        return this;
    }

    public ImageDialogBuilder setOkButton(String okText, OnClickListener onClickListener) {
        this.okText = okText;
        okListener = onClickListener;
        return this;
    }

    public ImageDialogBuilder setCancelButton(String cancelText, OnClickListener onClickListener) {
        this.cancelText = cancelText;
        cancelListener = onClickListener;
        return this;
    }

    /**
     * Only swaps in two fixed background drawables in create(). Both buttons get them, even when
     * one of them is hidden.
     */
    public ImageDialogBuilder useCustomButtonBg() {
        useCustomButtonBg = true;
        return this;
    }

    public ImageDialogBuilder setOnKeyListener(OnKeyListener onKeyListener) {
        keyListener = onKeyListener;
        return this;
    }

    public ImageDialogBuilder setImage(Drawable image) {
        this.image = image;
        return this;
    }

    public ImageDialogBuilder setTitle(int titleId) {
        titleText = context.getString(titleId);
        return this;
    }

    public ImageDialogBuilder setTitle(String title) {
        titleText = title;
        return this;
    }

    public ImageDialogBuilder setContent(int contentId) {
        contentText = context.getString(contentId);
        return this;
    }

    public ImageDialogBuilder setContent(String content) {
        contentText = content;
        return this;
    }

    public ImageDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Each call builds a new Dialog, so calling it twice gives two separate dialogs that share the
     * same listener objects.
     */
    public Dialog create() {
        final Dialog imageDialog = new Dialog(context, R.style.ImageDialog);
        imageDialog.setContentView(R.layout.global_image_dialog);
        Window bindDialog = imageDialog.getWindow();
        // Width fills the parent and height wraps the content. This is set on the window after
        // setContentView.
        bindDialog.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView title = (TextView) imageDialog.findViewById(R.id.image_dialog_text);
        TextView content = (TextView) imageDialog.findViewById(R.id.image_dialog_content_text);
        if (titleText == null || "".equals(titleText)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(titleText);
        }
        if (contentText == null || "".equals(contentText)) {
            content.setVisibility(View.GONE);
        } else {
            // When a message is shown, the title is aligned left and centred vertically. With a
            // title only, the title keeps the gravity from the layout.
            title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            content.setText(contentText);
        }

        Button ok = (Button) imageDialog.findViewById(R.id.image_dialog_ok);
        if (okText == null || okText.equals("")) {
            ok.setVisibility(View.GONE);
        } else {
            ok.setText(okText);
            // The listener gets the dialog and a which value of 0, and the dialog is then
            // dismissed either way. With a null listener the button only closes the dialog.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (okListener != null) {
                        okListener.onClick(imageDialog, 0);
                    }
                    imageDialog.dismiss();
                }
            });
        }

        Button cancel = (Button) imageDialog.findViewById(R.id.image_dialog_cancel);
        View divider = imageDialog.findViewById(R.id.button_divider);
        // The divider is hidden together with the cancel button, so a lone OK button has no
        // separator next to it.
        if (cancelText == null || cancelText.equals("")) {
            cancel.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            cancel.setText(cancelText);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick(imageDialog, 0);
                    }
                    imageDialog.dismiss();
                }
            });
        }
        if (useCustomButtonBg) {
            ok.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.image_dialog_ok_bg));
            cancel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.image_dialog_cancel_bg));
        }


        ImageView img = (ImageView) imageDialog.findViewById(R.id.image_dialog_img);
        if (image == null) {
            // INVISIBLE rather than GONE, so the image area still takes up its space in the layout
            // when no image is set.
            img.setVisibility(View.INVISIBLE);
        } else {
            img.setImageDrawable(image);
        }

        if (keyListener != null) {
            imageDialog.setOnKeyListener(keyListener);
        }
        imageDialog.setCancelable(cancelable);
        return imageDialog;
    }

    /**
     * Same as create() followed by Dialog.show(). The shown dialog is returned so the caller can
     * dismiss it.
     */
    public Dialog show() {
        Dialog dialog = create();
        dialog.show();
        return dialog;
    }

}
