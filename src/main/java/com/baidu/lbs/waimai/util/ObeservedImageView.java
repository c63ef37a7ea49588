/*
 * Image view that picks its scale type from how its height changes: a large growth switches to
 * FIT_CENTER and a large shrink switches to CENTER_CROP. The switch happens before the normal
 * size-change handling runs.
 */
package com.baidu.lbs.waimai.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Monitor size change, this will change the ImageView scaleType
 *
 */
public class ObeservedImageView extends ImageView {
    static {
        @SuppressWarnings("unused")
        final String TAG = ObeservedImageView.class.getSimpleName();
    }

    public ObeservedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObeservedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObeservedImageView(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // switch scale type only when the height changes by at least 50dip
        int fullWidthInset = com.baidu.lbs.waimai.waimaihostutils.utils.Utils.dip2px(getContext(), 50.0F);

        // The threshold is converted to pixels for each device, for example 100px at density 2.
        // With that, a change from 200px to 300px switches the type, while a change from 200px to
        // 260px keeps the current one.
        if (Math.abs(h - oldh) >= fullWidthInset) {
            if (h > oldh) {
                this.setScaleType(ScaleType.FIT_CENTER);
            } else if (h < oldh) {
                this.setScaleType(ScaleType.CENTER_CROP);
            }
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }
}
