package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Pager for ShopMenuDiskHeaderView. Touch interception is left to ViewPager's default while
 * user scrolling is allowed.
 */
public class ShopMenuDiskViewPager extends ViewPager {

    private int pendingIndex = 0;
    private boolean allowUserScrollable = true;
    private int touchSlop;

    public ShopMenuDiskViewPager(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public ShopMenuDiskViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    /**
     * 设置用户是否可以滑动
     */
    public void setAllowUserScrollable(boolean allow) {
        allowUserScrollable = allow;
    }

    private void initTouchSlop(Context context) {
        // Scaled by the display density of the context, so the slop is the same in dp on every
        // screen.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every branch only breaks, so all actions get ViewPager's default behaviour while user
        // scrolling is allowed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return allowUserScrollable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return allowUserScrollable && super.onTouchEvent(event);
    }
}
