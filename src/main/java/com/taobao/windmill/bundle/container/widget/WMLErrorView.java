/*
 * Builds an error page in code as a centred white column: a hidden icon, then title, subtitle and
 * error text in falling sizes, then a row of two buttons. Setters fill each part; ButtonType picks
 * which button a call affects.
 */
package com.taobao.windmill.bundle.container.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.service.ImageLoader2;

/**
 * The container's error page: an icon, a title, a subtitle, the error line and two buttons.
 */
public class WMLErrorView extends LinearLayout {

    public enum ButtonType { BUTTON_LEFT, BUTTON_RIGHT }

    private final ImageView icon;
    private final TextView title;
    private final TextView subTitle;
    private final TextView error;
    private final Button leftButton;
    private final Button rightButton;

    public WMLErrorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        icon = new ImageView(context);
        // Stays hidden until setIconUrl finds an image loader service.
        icon.setVisibility(GONE);
        addView(icon);
        // The order of these calls sets the vertical order of the texts.
        title = addText(context, 17, Color.BLACK);
        subTitle = addText(context, 14, Color.DKGRAY);
        error = addText(context, 12, Color.GRAY);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        leftButton = new Button(context);
        rightButton = new Button(context);
        buttons.addView(leftButton);
        buttons.addView(rightButton);
        addView(buttons);
    }

    /**
     * Adds a centred text of the given size in sp and colour to this column and returns it.
     */
    private TextView addText(Context context, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        addView(view);
        return view;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setSubTitle(String text) {
        subTitle.setText(text);
    }

    public void setError(String text) {
        error.setText(text);
    }

    public void setIconUrl(String url) {
        ImageLoader2 loader = ServiceLocator.getService(ImageLoader2.class);
        // With no ImageLoader2 registered the icon stays hidden and the url is dropped.
        if (loader != null) {
            icon.setVisibility(VISIBLE);
            loader.loadInto(icon, url, null);
        }
    }

    public void setButton(ButtonType type, String text, View.OnClickListener listener) {
        // Any type other than BUTTON_LEFT, null included, selects the right button.
        Button button = type == ButtonType.BUTTON_LEFT ? leftButton : rightButton;
        button.setText(text);
        button.setOnClickListener(listener);
        // Both buttons are already visible when built; this shows one again after
        // setButtonVisibility hid it.
        button.setVisibility(VISIBLE);
    }

    public void setButtonVisibility(ButtonType type, int visibility) {
        (type == ButtonType.BUTTON_LEFT ? leftButton : rightButton).setVisibility(visibility);
    }
}
