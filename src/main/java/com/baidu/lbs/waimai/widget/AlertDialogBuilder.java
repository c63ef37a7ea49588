/*
 * Every setter forwards to one ImageDialogBuilder and returns this so calls chain; create and
 * build are the same call and return what that builder's create gives.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/**
 * Builds the host's alert: an icon, an optional title, a message and one button, laid out by
 * ImageDialogBuilder.
 */
public class AlertDialogBuilder {

    private final ImageDialogBuilder builder;

    public AlertDialogBuilder(Context context) {
        builder = new ImageDialogBuilder(context);
    }

    public AlertDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        // The builder calls the message its content.
        builder.setContent(message);
        return this;
    }

    public AlertDialogBuilder setIcon(Drawable icon) {
        // The icon is shown as the builder's image.
        builder.setImage(icon);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setButton(text, listener);
        return this;
    }

    public Dialog create() {
        return builder.create();
    }

    public Dialog build() {
        return builder.create();
    }
}
