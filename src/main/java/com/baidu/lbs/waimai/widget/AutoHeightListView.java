/*
 * A ListView subclass whose three constructors only forward to the matching ListView constructors,
 * so it adds no behaviour of its own and can be declared in layout XML or built in code.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoHeightListView extends ListView {

    public AutoHeightListView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);

    }

    public AutoHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public AutoHeightListView(Context context) {
        super(context);

    }
}
