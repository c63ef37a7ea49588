/*
 * A LinearLayout subclass with no behaviour of its own, offering the usual constructors for code
 * and XML inflation.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DiscountView extends LinearLayout {

    public DiscountView(Context context) {
        super(context);
    }

    public DiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
