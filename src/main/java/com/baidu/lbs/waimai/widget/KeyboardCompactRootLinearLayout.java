/*
 * A root LinearLayout that passes the width and height offered in each measure pass to
 * KeyboardUtils.updateSize, then measures as a normal LinearLayout.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.util.KeyboardUtils;

/**
 * Root layout that reports its measured size to {@link KeyboardUtils}.
 */
public class KeyboardCompactRootLinearLayout extends LinearLayout {

    public KeyboardCompactRootLinearLayout(Context context) {
        super(context);
    }

    public KeyboardCompactRootLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardCompactRootLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // These are the sizes the parent offers in the specs, not the final measured size. They
        // are sent again on every measure pass.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        KeyboardUtils.updateSize(width, height);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
