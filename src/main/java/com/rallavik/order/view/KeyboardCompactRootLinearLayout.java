/*
 * A root LinearLayout that reports the size it is given to KeyboardCompactHelper on every measure
 * pass.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import gpt.KeyboardCompactHelper;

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


    /**
     * 测量时把根布局的尺寸通知给键盘伴侣
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes only the size part of each spec, whatever its mode.
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Reported before the children are measured, so the helper has the root size before they
        // are laid out in this pass.
        KeyboardCompactHelper.onRootMeasured(parentWidth,parentHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
