/*
 * Both constructors pass straight to the parent class. The three accessors are extra names that
 * forward to the parent's right-side image and text getters; getRightTextView and getRightView
 * return the same view.
 */
package me.ele.star.waimaihostutils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The host's white title bar (com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar) under
 * the name that the me.ele.star modules use.
 */
public class WhiteTitleBar extends com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar {

    public WhiteTitleBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WhiteTitleBar(Context context) {
        super(context);
    }

    public ImageView getRightImageView() {
        return getRightImage();
    }

    public TextView getRightTextView() {
        return getRightText();
    }

    public TextView getRightView() {
        return getRightText();
    }
}
