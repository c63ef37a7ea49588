/*
 * A ViewPager whose onTouchEvent and onInterceptTouchEvent call the parent's handling inside a try
 * block. If the parent throws an IllegalArgumentException, it is printed and swallowed instead of
 * reaching the caller. Before doing so, each override asks InstantFixClassMap for a replacement,
 * and when one is returned the event is handed to it.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class BigImageViewPager extends ViewPager {
    /**
     * 大图查看界面
     * 处理android ViewPager的一些bug
     */
    public BigImageViewPager(Context context) {
        super(context);
    }

    public BigImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 捕获父类触摸处理中抛出的 IllegalArgumentException
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IncrementalChange change = InstantFixClassMap.get(2598, 16914);
        if (change != null) {
            return (Boolean) change._access$dispatch(16914, this, event);
        }

        // Starts false, so an event whose handling threw is reported as not consumed.
        boolean onTouchEvent = false;
        try {
            onTouchEvent = super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return onTouchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        IncrementalChange change = InstantFixClassMap.get(2598, 16915);
        if (change != null) {
            return (Boolean) change._access$dispatch(16915, this, event);
        }

        // On a caught exception this stays false, so the event is not intercepted and keeps
        // travelling to the child views.
        boolean onInterceptTouchEvent = false;
        try {
            onInterceptTouchEvent = super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return onInterceptTouchEvent;
    }

}
