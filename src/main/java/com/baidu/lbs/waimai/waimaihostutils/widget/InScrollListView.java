package com.baidu.lbs.waimai.waimaihostutils.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list that shows all its rows inside a scroll view (me.ele.star.waimaihostutils.widget.
 * InScrollListView) under the host's name.
 */
public class InScrollListView extends me.ele.star.waimaihostutils.widget.InScrollListView {

    public InScrollListView(Context context) {
        super(context);
    }

    public InScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
