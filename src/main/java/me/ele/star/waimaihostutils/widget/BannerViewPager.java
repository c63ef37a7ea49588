/*
 * A banner ViewPager that claims horizontal drags from its parent and can switch off user swiping.
 * It swaps its internal scroller by reflection so that every page change animates over one fixed
 * duration. By default it sizes its height to the tallest child. Both constructors call init,
 * which reads the touch slop, installs a 600 ms scroller and sets a 15 dp page margin. The down
 * and move coordinates persist between touch events, and measuring remembers the last nonzero
 * tallest height.
 */
package me.ele.star.waimaihostutils.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

import me.ele.star.waimaihostutils.utils.Utils;

public class BannerViewPager extends ViewPager {
    public int touchSlop;
    public float downX;
    public float downY;
    public float moveX;
    public float moveY;
    public boolean allowUserScrollable = true;
    /**
     * Holds the last nonzero tallest-child height, so a pass in which every child measures zero
     * keeps the previous size.
     */
    public int maxChildHeight = 0;
    public boolean matchChildHeight = true;
    public BannerViewPager(Context context) {
        super(context);
        init(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setAllowUserScrollable(boolean allowUserScrollable) {
        this.allowUserScrollable = allowUserScrollable;
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setPageChangeDuration(600);
        setPageMargin(Utils.dip2px(context, 15.0F));
    }

    public void setPagerMargin(int margin) {
        setPageMargin(margin);
    }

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
                // A drag counts as horizontal only when x has passed the slop while y stays inside
                // it. With a slop of 8, dx 20 and dy 3 stop the parent from intercepting, while dx
                // 20 and dy 10 hand interception back to it.
                if (Math.abs(dx) > touchSlop && Math.abs(dy) < touchSlop) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }

                }
                break;
        }
        // With scrolling disabled, the pager neither intercepts nor consumes touches, so the
        // gesture passes on to other views. The coordinates above are still recorded.
        return allowUserScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return allowUserScrollable && super.onTouchEvent(ev);
    }

    public void setPageChangeDuration(int duration) {
        try {
            Field mField;
            // Overwrites ViewPager's private mScroller field. If reflection fails, the exception
            // is printed and the previous scroller stays in place.
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedDurationScroller mScroller;
            mScroller = new FixedDurationScroller(getContext(), duration);
            mField.set(BannerViewPager.this, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A Scroller whose scrollDuration replaces the duration passed to startScroll, so swipes and
     * programmatic page changes animate for the same time.
     */
    public class FixedDurationScroller extends Scroller {
        public int scrollDuration = 1000;

        public FixedDurationScroller(Context context) {
            super(context);
        }

        public FixedDurationScroller(Context context, int scrollDuration) {
            super(context);
            this.scrollDuration = scrollDuration;
        }

        public FixedDurationScroller(Context context, int scrollDuration, Interpolator interpolator) {
            super(context, interpolator);
            this.scrollDuration = scrollDuration;

        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec = widthMeasureSpec;
        int heightSpec = 0;
        // When matching is off, plain ViewPager measurement applies and maxChildHeight is left
        // unchanged.
        if(!matchChildHeight) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int largestChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Each child gets the pager's width spec and an unbounded height, which yields its
            // natural height.
            view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childHeight = view.getMeasuredHeight();
            if (childHeight > largestChildHeight) {
                largestChildHeight = childHeight;
            }
        }
        // If every child measures zero, for example before any page is attached, the remembered
        // height is used instead. With nothing remembered yet, the height becomes exactly 0.
        if(largestChildHeight > 0) {
            maxChildHeight = largestChildHeight;
        } else {
            largestChildHeight = maxChildHeight;
        }
        // EXACTLY fixes the pager's height to the tallest child and ignores the height limit the
        // parent passed in.
        heightSpec = MeasureSpec.makeMeasureSpec(largestChildHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightSpec);
    }

    public void setMatchChildHeight(boolean matchChildHeight) {
        this.matchChildHeight = matchChildHeight;
    }
}
