/*
 * A banner pager that animates each page change over a fixed duration, leaves 15 dp between pages,
 * and can size its height to its tallest child. Horizontal drags past the touch slop ask the
 * parent to stop intercepting so an enclosing scroll view does not steal the swipe, while
 * setAllowUserScrollable can switch off swiping without blocking setCurrentItem. initView runs
 * from both constructors and installs the fixed-duration scroller through reflection before any
 * paging happens.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import com.baidu.lbs.waimai.util.Utils;

import gpt.ExceptionLogger;

import java.lang.reflect.Field;

public class BannerViewPager extends ViewPager {
    /**
     * Touch positions recorded at ACTION_DOWN and each ACTION_MOVE, used to judge drag direction
     * against the touch slop.
     */
    private float downX;
    private float downY;
    private float moveX;
    private float moveY;

    public BannerViewPager(Context context) {
        super(context);
        initView(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private int touchSlop;
    private boolean userScrollable = true;

    public void setAllowUserScrollable(boolean allow) {
        userScrollable = allow;
    }

    private void initView(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 600 ms per page change, applied through the reflected scroller.
        setPageChangeDuration(600);
        setPageMargin(Utils.dipToPx(context, 15));
    }

    /**
     * Uses its own duration for every scroll and ignores the one the pager passes in, so swipes
     * and setCurrentItem animate at the same speed.
     */
    public class FixedDurationScroller extends Scroller {
        private int scrollDuration = 1000;
        public FixedDurationScroller(Context context, int duration) {
            super(context);
            this.scrollDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.scrollDuration);
        }
    }

    /**
     * Tallest child height from the last measure that found one; reused when every child measures
     * zero.
     */
    private int lastChildHeight = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = ev.getX();
                moveY = ev.getY();
                float dx = moveX - downX;
                float dy = moveY - downY;
                // With a slop of 8 px, dx 20 and dy 3 claims the gesture from the parent; dx 20
                // and dy 12, or dx 5, hands it back. Tracking runs even when user scrolling is
                // off.
                if (Math.abs(dx) > touchSlop && Math.abs(dy) < touchSlop) {
                    ViewParent viewParent = getParent();
                    if (viewParent != null) {
                        viewParent.requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    ViewParent viewParent = getParent();
                    if (viewParent != null) {
                        viewParent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            default:
                break;
        }
        // Checking userScrollable first skips ViewPager's intercept logic when swiping is
        // disabled, so touches go on to the pages.
        return userScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return userScrollable && super.onTouchEvent(ev);
    }

    /**
     * Replaces ViewPager's private mScroller field; if the field can't be found or set, the error
     * is logged and the default scroller stays.
     */
    public void setPageChangeDuration(int duration) {
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Scroller sInterpolator = new FixedDurationScroller(this.getContext(), duration);
            mScroller.set(this, sInterpolator);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    private boolean autoFitHeight = true;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (!autoFitHeight) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int height = 0;
        for(int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured with unconstrained height so it reports its natural size;
            // children of 120 and 180 px give 180.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if(h > height) height = h;
        }

        if (height > 0) {
            lastChildHeight = height;
        } else {
            // No child had any height, as before pages are added, so the previous height (0 at
            // first) is reused to keep the pager from collapsing.
            height = lastChildHeight;
        }

        // EXACTLY fixes the pager at the computed height whatever constraint the parent passed.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * When disabled, onMeasure defers entirely to ViewPager's own measuring.
     */
    public void enableAutoFitHeight(boolean enable) {
        autoFitHeight = enable;
    }

}
