/*
 * Adds nothing of its own: both constructors hand their arguments straight to the parent
 * RowLayout, so layouts can name the view under this package.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The row-wrapping layout (me.ele.star.waimaihostutils.widget.RowLayout) under the host's name.
 */
public class RowLayout extends me.ele.star.waimaihostutils.widget.RowLayout {

    public RowLayout(Context context) {
        super(context);
    }

    public RowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
