/*
 * Horizontal scroll view with over-scroll decoration and an axis lock for each gesture.
 * onInterceptTouchEvent keeps the parent from intercepting until a move passes the touch slop. It
 * then either keeps the gesture for horizontal scrolling or releases it to the parent for vertical
 * movement. Scroll changes go to an optional OnScrollChangeListener, and over-scroll update and
 * state listeners are handed to the decor.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

import app.network.HorizontalOverScrollDecor;
import app.network.OverScrollStateListener;
import app.network.OverScrollUpdateListener;

import me.ele.star.android.ui.overscroll.adapters.HorizontalScrollViewOverScrollDecorAdapter;

public class WaimaiHorizontalScrollView extends HorizontalScrollView {

    public WaimaiHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public WaimaiHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaimaiHorizontalScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // The decor is created during construction, so the listener setters can use it right away.
        initOverScroller();
    }

    private void initOverScroller() {
        mScrollDecor = new HorizontalOverScrollDecor(new HorizontalScrollViewOverScrollDecorAdapter(this), 2f, 1f, -2f);
    }

    static final int SCROLL_MODE_IDLE = 0;
    static final int SCROLL_MODE_HORIZONTAL = 1;
    static final int SCROLL_MODE_VERTICAL = 2;
    /**
     * Raw screen coordinates of ACTION_DOWN, compared with later moves to pick the gesture's axis.
     */
    float downEventX;
    float downEventY;
    private int mTouchSlop;
    /**
     * One of SCROLL_MODE_*, reset to IDLE at the start and end of each gesture.
     */
    private int scrollMode;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // For most events the super result is returned, so a horizontal lock does not by itself
        // force interception; HorizontalScrollView's own check decides.
        boolean result = super.onInterceptTouchEvent(ev);
        int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN: {
            getParent().requestDisallowInterceptTouchEvent(true);
            downEventX = ev.getRawX();
            downEventY = ev.getRawY();
            scrollMode = SCROLL_MODE_IDLE;
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            if (scrollMode == SCROLL_MODE_HORIZONTAL) {
                break;
            }

            // After a vertical lock, later moves report no interception, which leaves them to the
            // children.
            if (scrollMode == SCROLL_MODE_VERTICAL) {
                return false;
            }
            if (scrollMode == SCROLL_MODE_IDLE) {
                float distanceX = Math.abs(ev.getRawX() - downEventX);
                float distanceY = Math.abs(ev.getRawY() - downEventY);
                // The axis that moved farther decides, once it passes the touch slop. A horizontal
                // lock keeps the parent out, and a vertical one lets the parent intercept.
                if (distanceX > distanceY && distanceX > mTouchSlop) {
                    scrollMode = SCROLL_MODE_HORIZONTAL;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;

                } else if (distanceY > distanceX && distanceY > mTouchSlop) {
                    scrollMode = SCROLL_MODE_VERTICAL;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }
            break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            scrollMode = SCROLL_MODE_IDLE;
            // The parent may intercept again once the gesture ends.
            getParent().requestDisallowInterceptTouchEvent(false);
            break;

        }
        return result;

    }

    /**
     * Both setters hand the listener straight to the decor that init creates.
     */
    public void setOverScrollUpdateListener(OverScrollUpdateListener l) {
        mScrollDecor.setUpdateListener(l);
    }

    public void setOverScrollStateListener(OverScrollStateListener l) {
        mScrollDecor.setStateListener(l);
    }

    private HorizontalOverScrollDecor mScrollDecor;

    private OnScrollChangeListener mOnScrollChangeListener;

    public interface OnScrollChangeListener {
        void onScrollChange(View view, int l, int t, int oldl, int oldt);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Optional listener, called after the platform's own handling with the new and old scroll
        // offsets.
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener mOnScrollChangeListener) {
        this.mOnScrollChangeListener = mOnScrollChangeListener;
    }
}
