/*
 * A ViewPager that sizes itself to its tallest page and whose paging can be switched off. While
 * scrolling is allowed, each move is compared with the last down position to decide whether the
 * pager or its parent handles the drag. Measurement keeps the last nonzero height for frames where
 * every child measures zero.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class HomeNaviViewPager extends ViewPager {

    /**
     * Position of the last ACTION_DOWN; every ACTION_MOVE in onInterceptTouchEvent is measured
     * from it.
     */
    private float mDownX;
    private float mDownY;
    private float mMoveX;
    private float mMoveY;
    private float mDx;

    private boolean mScrollable = true;
    private int mLastHeight = 0;

    private boolean mMeasureDone = false;

    public HomeNaviViewPager(Context context) {
        super(context);
    }

    public HomeNaviViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When false, both touch methods return false, so the pager neither intercepts nor consumes
     * touches and swipes do not change pages.
     */
    public void setAllowUserScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mScrollable) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mScrollable) {
            return false;
        }
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveX = ev.getX();
                mMoveY = ev.getY();
                mDx = mMoveX - mDownX;
                // A zero horizontal distance becomes 1 to avoid dividing by zero; e.g. down at
                // (0,0) and move to (10,50) gives 50/10 = 5, above 4, so the parent gets the drag.
                mDx = mDx == 0 ? 1.0f : Math.abs(mMoveX  - mDownX);
                // a mostly vertical drag is left to the parent
                if (Math.abs(Math.abs(mMoveY - mDownY) / mDx) > 4) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    return false;
                } else {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        // A drag that is horizontal enough stops ancestors from intercepting the
                        // rest of the gesture.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    return super.onInterceptTouchEvent(ev);
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for(int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            // An unspecified height lets each child report its natural size, and the loop keeps
            // the tallest.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if(h > height) {
                height = h;
            }
        }

        // A zero result, as with no children, falls back to the remembered height, which starts at
        // 0.
        if (height > 0) {
            mLastHeight = height;
        } else {
            height = mLastHeight;
        }

        // The pager is then forced to exactly that height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
