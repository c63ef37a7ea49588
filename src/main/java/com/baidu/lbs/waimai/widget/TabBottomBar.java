/*
 * Horizontal or vertical LinearLayout that measures normally until setHeight stores a non-negative
 * value.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Tab bottom bar whose measured height can be capped through setHeight.
 */
public class TabBottomBar extends LinearLayout {

    public TabBottomBar(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    /**
     * -1 means no cap, and the parent's height spec is passed through unchanged.
     */
    private int height = -1;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int _heightMeasureSpec = heightMeasureSpec;
        if (height >= 0) {
            // The cap replaces the parent's mode as well as its size; with a height of 48, the
            // layout may take up to 48 px even if the parent offered EXACTLY 100.
            _heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, _heightMeasureSpec);

    }

    /**
     * The new height takes effect on the next measure pass; this method does not request a layout
     * itself.
     */
    public void setHeight(int height) {
        this.height = height;
    }

}
