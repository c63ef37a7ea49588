/*
 * Collects the title, content, button text and listener, and image through chained setters, then
 * builds a Dialog from the global_image_dialog layout in create. Each text view is set to GONE
 * when its value is null or empty. A missing image is made INVISIBLE instead, so it still takes up
 * its space. The button click is handled by ImageDialogButtonListener, which reads clickListener
 * from this builder at click time.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

public final class ImageDialogBuilder {

    private Context context;
    private String buttonText = "";
    /**
     * This field is package-private so ImageDialogButtonListener can read it when the button is
     * clicked; a null value means the button only dismisses the dialog.
     */
    DialogInterface.OnClickListener clickListener;
    private String titleText = "";
    private String contentText = "";
    private Drawable image;
    /**
     * No setter changes this flag, so every dialog built here is cancelable.
     */
    private boolean cancelable = true;

    public ImageDialogBuilder(Context context) {
        this.context = context;
    }

    public final Dialog create() {
        final Dialog d = new Dialog(context, R.style.ImageDialog);
        d.setContentView(R.layout.global_image_dialog);
        // The window spans the full screen width and is only as tall as its content.
        d.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        TextView text = (TextView) d.findViewById(R.id.image_dialog_text);
        TextView contentTxt = (TextView) d.findViewById(R.id.image_dialog_content_text);
        if (titleText != null && !"".equals(titleText)) {
            text.setText(titleText);
        } else {
            text.setVisibility(View.GONE);
        }
        if (contentText != null && !"".equals(contentText)) {
            // When there is content, the title is aligned left and centred vertically instead of
            // keeping its layout gravity.
            text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            contentTxt.setText(contentText);
        } else {
            contentTxt.setVisibility(View.GONE);
        }
        Button button = (Button) d.findViewById(R.id.image_dialog_ok);
        if (buttonText == null || buttonText.equals("")) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(buttonText);
            button.setOnClickListener(new ImageDialogButtonListener(this, d));
        }

        ImageView img = (ImageView) d.findViewById(R.id.image_dialog_img);
        if (image == null) {
            img.setVisibility(View.INVISIBLE);
        } else {
            img.setImageDrawable(image);
        }
        d.setCancelable(cancelable);
        return d;
    }

    public final ImageDialogBuilder setImage(Drawable drawable) {
        image = drawable;
        return this;
    }

    public final ImageDialogBuilder setTitle(String text) {
        titleText = text;
        return this;
    }

    public final ImageDialogBuilder setButton(String text, DialogInterface.OnClickListener listener) {
        buttonText = text;
        clickListener = listener;
        return this;
    }

    public final ImageDialogBuilder setContent(String contentText) {
        this.contentText = contentText;
        return this;
    }

}
