/*
 * Pairs an icon and a text view, inflated from one layout inside a FrameLayout. Each constructor
 * calls init(), so both children exist before any setter runs, and the setters pass straight
 * through to them.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

public class IconTextView extends FrameLayout {

    public ImageView mIcon;

    public ImageView getmIcon() {
        return mIcon;
    }

    /**
     * Only swaps the field: the inflated icon stays in the layout, and later image setters act on
     * the new reference instead.
     */
    public void setmIcon(ImageView mIcon) {
        this.mIcon = mIcon;
    }

    public TextView getmText() {
        return mText;
    }

    /**
     * Likewise for the text: the inflated TextView stays on screen while setText and the style
     * setters go to the passed view.
     */
    public void setmText(TextView mText) {
        this.mText = mText;
    }

    public TextView mText;

    private void init() {
        View v = View.inflate(getContext(), R.layout.layout_icon_text_group, this);
        mIcon = (ImageView) v.findViewById(R.id.pair_icon);
        mText = (TextView) v.findViewById(R.id.pair_text);
    }

    public IconTextView(Context context) {
        super(context);
        init();
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setText(String text) {
        mText.setText(text);
    }

    public void setImageBitmap(Bitmap bmp) {
        mIcon.setImageBitmap(bmp);
    }

    public void setImageDrawable(Drawable drawable) {
        mIcon.setImageDrawable(drawable);
    }

    public void setImageResource(int resId) {
        mIcon.setImageResource(resId);
    }

    public void setTextColor(int color) {
        mText.setTextColor(color);
    }

    /**
     * TextView.setTextSize(float) treats the value as scaled pixels (sp).
     */
    public void setTextSize(float size) {
        mText.setTextSize(size);
    }
}
