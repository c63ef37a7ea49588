/*
 * A ViewPager whose touch handling is off while noScroll is true, which is the default: both
 * handlers then return false without calling the superclass. When noScroll is false they delegate,
 * and any exception thrown there is reported under a tag naming the handler and turned into a
 * false return.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import me.ele.star.waimaihostutils.utils.Utils;

public class HomeViewPager extends ViewPager {
    public HomeViewPager(Context context) {
        super(context);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Public and starting true, so touch paging stays off until a caller sets it to false.
     */
    public boolean noScroll = true;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            if (!noScroll) {
                result = super.onTouchEvent(ev);
            }
        } catch (Exception e) {
            String error = e.getMessage();
            Utils.reportError(getContext(), "HomeViewPager_onTouchEvent", error);
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            if (!noScroll) {
                result = super.onInterceptTouchEvent(ev);
            }
        } catch (Exception e) {
            String error = e.getMessage();
            Utils.reportError(getContext(),"HomeViewPager_onInterceptTouchEvent", error);
        }
        return result;
    }

}
