package com.baidu.waimai.comuilib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The host's image view cut to a shape (com.baidu.lbs.waimai.waimaihostutils.widget.
 * AnyShapeImageView) under the UI library's name.
 */
public class AnyShapeImageView extends com.baidu.lbs.waimai.waimaihostutils.widget.AnyShapeImageView {

    public AnyShapeImageView(Context context) {
        super(context);
    }

    public AnyShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnyShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
