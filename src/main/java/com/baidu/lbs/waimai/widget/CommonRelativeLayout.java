/*
 * A RelativeLayout that intercepts every touch event, so gestures go to the layout itself instead
 * of its child views.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CommonRelativeLayout  extends RelativeLayout {
    public CommonRelativeLayout(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true on ACTION_DOWN means children never see the gesture; it goes to this
        // layout's onTouchEvent.
        return true;
    }

}
