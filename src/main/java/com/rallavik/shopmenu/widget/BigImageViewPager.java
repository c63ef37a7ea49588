/*
 * Swallows IllegalArgumentException thrown by ViewPager's touch handling, prints it, and reports
 * the event as not handled instead of letting it propagate.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BigImageViewPager extends ViewPager {
    public BigImageViewPager(Context context) {
        super(context);
    }

    public BigImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Starts false, so a caught exception makes the method return false.
        boolean handled = false;
        try {
            handled = super.onTouchEvent(ev);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean handled = false;
        try {
            handled = super.onInterceptTouchEvent(ev);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        return handled;
    }
}
