/*
 * Provides a page-swiping banner that can block user swipes, gives every page change a fixed
 * duration and sizes its own height to its tallest page. Construction uses reflection to swap the
 * pager's internal scroller for one that ignores the requested duration, and sets a 15dp page gap.
 * During interception it claims horizontal drags from its ancestors once they pass the touch slop,
 * and mScrollable gates both interception and touch handling.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.lang.reflect.Field;

public class BannerViewPager extends ViewPager {
    /**
     * Touch position at ACTION_DOWN; later move positions are compared with it to find the drag
     * direction.
     */
    private float mDownX;
    private float mDownY;
    private float mMoveX;
    private float mMoveY;
    /**
     * System touch slop in pixels; a horizontal move must exceed it while the vertical move stays
     * under it.
     */
    private int mSlop;
    /**
     * When false, both touch methods return false, so the pager neither intercepts nor consumes
     * touches.
     */
    private boolean mScrollable = true;
    /**
     * Tallest child height from the last measure pass that found one above zero; it is the
     * fallback height.
     */
    private int mLastHeight = 0;
    private boolean mEnableAutoFitHeight = true;

    public BannerViewPager(Context context) {
        super(context);
        init(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setAllowUserScrollable(boolean isScrollable) {
        mScrollable = isScrollable;
    }

    private void init(Context context) {
        this.mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Replaces the pager's scroller so that every page change animates over 600 ms, whatever
        // duration the pager asks for.
        setPageChangeDuration(600);
        setPageMargin(Utils.dip2px(context, 15F));
    }

    public void setPagerMargin(final int margin) {
        setPageMargin(margin);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.mDownX = event.getX();
                this.mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveX = event.getX();
                mMoveY = event.getY();
                float diffX = mMoveX - mDownX;
                float diffY = mMoveY - mDownY;

                // Example with a slop of 8: a move 20px sideways and 3px down asks the parent not
                // to intercept, so an enclosing vertical scroller cannot take the swipe; any other
                // move, including a diagonal one, hands the decision back to the parent.
                if (Math.abs(diffX) > mSlop && Math.abs(diffY) < this.mSlop) {
                    ViewParent vp = getParent();
                    if (vp != null) {
                        vp.requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    ViewParent vp = getParent();
                    if (vp != null) {
                        vp.requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            default:
                break;
        }

        // When user scrolling is allowed, the paging logic itself decides interception as usual.
        return mScrollable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mScrollable && super.onTouchEvent(event);
    }

    /**
     * 设置切换动画的时间
     */
    public void setPageChangeDuration(int period) {
        try {
            Field mScroller;
            // Reads the pager's private scroller field; if it cannot be found or set, the
            // exception is printed and the default timing stays.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            PageChangeDurationScroller durationScroller = new PageChangeDurationScroller(getContext(), period);
            mScroller.set(this, durationScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scroller that drops the duration passed to startScroll and uses mDuration, which is one
     * second unless a constructor sets it.
     */
    public class PageChangeDurationScroller extends Scroller {
        private int mDuration = 1 * 1000;

        public PageChangeDurationScroller(Context context) {
            super(context);
        }

        public PageChangeDurationScroller(Context context, int duration) {
            super(context);
            mDuration = duration;
        }

        public PageChangeDurationScroller(Context context, int duration, Interpolator interpolator) {
            super(context, interpolator);
            mDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (!mEnableAutoFitHeight) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;

        }

        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Despite its name, this UNSPECIFIED spec is passed as the height constraint, so each
            // child reports its natural height; the width spec passes through unchanged.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthMeasureSpec, childWidthSpec);
            int h = child.getMeasuredHeight();
            if (h > height) {
                height = h;
            }
        }

        // Example: if every child measures 0 and the last pass found 300, the pager stays 300 tall
        // instead of collapsing.
        if (height > 0) {
            mLastHeight = height;
        } else {
            height = mLastHeight;
        }

        // EXACTLY forces the pager to the chosen height, whatever height the parent's spec
        // allowed.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void enableAutoFitHeight(boolean b) {
        mEnableAutoFitHeight = b;
    }
}
