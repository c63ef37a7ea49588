/*
 * Horizontal scroller that works out, once a gesture moves past the touch slop, whether the drag
 * is mainly horizontal or vertical, and keeps it or hands it to the parent. On ACTION_DOWN it
 * takes the gesture from the parent. It keeps claiming it if the movement turns horizontal, and
 * releases it if vertical, tracking the choice in scrollMode until UP or CANCEL. The constructors
 * also attach an over-scroll decor, whose listeners are set through this view. Scroll position
 * changes are forwarded to an optional listener.
 */
package com.baidu.lbs.waimai.widget;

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

    public static final int SCROLL_MODE_IDLE = 0;
    public static final int SCROLL_MODE_HORIZONTAL = 1;
    public static final int SCROLL_MODE_VERTICAL = 2;
    /**
     * System touch slop in pixels, read once in init; movement up to this distance never picks a
     * direction.
     */
    public int mTouchSlop;
    public float downEventX;
    public float downEventY;
    public OnScrollChangeListener mOnScrollChangeListener;
    /**
     * One of the SCROLL_MODE constants; reset to IDLE on every DOWN, UP and CANCEL.
     */
    public int scrollMode;
    public HorizontalOverScrollDecor mScrollDecor;

    public WaimaiHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public WaimaiHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaimaiHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initOverScroller();
    }

    private void initOverScroller() {
        // The decor wraps this view through the adapter and must exist before either over-scroll
        // listener setter is called.
        mScrollDecor = new HorizontalOverScrollDecor(new HorizontalScrollViewOverScrollDecorAdapter(this), 2f, 1f, -2f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Blocks parent interception until the direction is known, so an ancestor cannot
                // take the drag during the slop phase.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Raw screen coordinates are used, so this view's own scrolling does not shift the
                // reference point.
                downEventX = ev.getRawX();
                downEventY = ev.getRawY();
                scrollMode = SCROLL_MODE_IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once vertical, every later MOVE of the gesture returns false here, leaving the
                // parent free to intercept.
                if (scrollMode == SCROLL_MODE_VERTICAL) {
                    return false;
                }

                if (scrollMode == SCROLL_MODE_IDLE) {
                    float diffX = Math.abs(ev.getRawX() - downEventX);
                    float diffY = Math.abs(ev.getRawY() - downEventY);
                    // With slop 8, a move of dx 12 and dy 3 becomes horizontal; dx 3 and dy 12
                    // becomes vertical; equal deltas stay idle and are tested again on the next
                    // MOVE.
                    if (diffX > diffY && diffX > mTouchSlop) {
                        scrollMode = SCROLL_MODE_HORIZONTAL;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (diffY > diffX && diffY > mTouchSlop) {
                        scrollMode = SCROLL_MODE_VERTICAL;
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollMode = SCROLL_MODE_IDLE;
                getParent().requestDisallowInterceptTouchEvent(false);
            default:
                break;
        }
        // When idle or horizontal, interception is left to HorizontalScrollView's own decision.
        return intercepted;
    }

    public void setOverScrollUpdateListener(OverScrollUpdateListener listener) {
        mScrollDecor.setUpdateListener(listener);
    }

    public void setOverScrollStateListener(final OverScrollStateListener listener) {
        mScrollDecor.setStateListener(listener);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            // This view is passed as v, followed by the new and previous scroll offsets.
            mOnScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.mOnScrollChangeListener = onScrollChangeListener;
    }

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
