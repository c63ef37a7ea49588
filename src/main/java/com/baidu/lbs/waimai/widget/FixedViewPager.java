/*
 * ViewPager that catches IllegalArgumentException from the base touch handling, prints it and
 * reports the event as not handled, so the exception does not propagate.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FixedViewPager extends ViewPager {

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Swallows the IllegalArgumentException that ViewPager's touch handling may throw.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean eaten = false;
        try {
            eaten = super.onTouchEvent(e);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return eaten;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // false is returned when the base call throws, so the pager does not take the gesture from
        // its children.
        boolean intercepted = false;
        try {
            intercepted = super.onInterceptTouchEvent(e);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return intercepted;
    }

}
