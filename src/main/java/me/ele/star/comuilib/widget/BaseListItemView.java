package me.ele.star.comuilib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The UI library's list row (com.baidu.waimai.comuilib.widget.BaseListItemView) under the name
 * that the me.ele.star modules use.
 */
public class BaseListItemView<T> extends com.baidu.waimai.comuilib.widget.BaseListItemView<T> {

    public BaseListItemView(Context context) {
        super(context);
    }

    public BaseListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
