/*
 * Scrolls its content horizontally, locks each touch gesture as horizontal or vertical, adds an
 * over-scroll decor, and passes scroll changes to an optional listener. onInterceptTouchEvent
 * keeps the parent from taking the touch until the drag passes touch slop, then gives vertical
 * drags to the parent. The decor built in initOverScroll receives the listeners set through the
 * two over-scroll setters.
 */
package me.ele.star.waimaihostutils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

import me.ele.star.android.ui.overscroll.adapters.HorizontalScrollViewOverScrollDecorAdapter;

import app.network.HorizontalOverScrollDecor;
import app.network.OverScrollStateListener;
import app.network.OverScrollUpdateListener;

public class WaimaiHorizontalScrollView extends HorizontalScrollView {
    public static final int STATE_IDLE = 0;
    public static final int STATE_HORIZONTAL = 1;
    public static final int STATE_VERTICAL = 2;

    public int gestureState;//用于表示手势状态：0=未决定、1=水平、2=垂直
    public float downRawX;
    public float downRawY;
    public int touchSlop;

    public HorizontalOverScrollDecor overScrollHelper;

    public WaimaiHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public WaimaiHorizontalScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaimaiHorizontalScrollView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initOverScroll();
    }

    private void initOverScroll() {
        // The adapter gives the decor access to this view; the three numbers are passed to it as
        // given.
        overScrollHelper = new HorizontalOverScrollDecor(
                new HorizontalScrollViewOverScrollDecorAdapter(this),
                2.0f,
                1f,
                -2.0f
        );
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // super's intercept decision is kept for undecided and horizontal moves, so the view still
        // starts scrolling like a normal HorizontalScrollView. The checks below only update the
        // parent's permission and return false for vertical moves.
        boolean result = super.onInterceptTouchEvent(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The parent is kept from intercepting until the direction is decided; this is
                // released again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                gestureState = STATE_IDLE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                gestureState = STATE_IDLE;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                if (gestureState == STATE_HORIZONTAL) {
                    break;
                }
                if (gestureState == STATE_VERTICAL) {
                    // Once the gesture is locked vertical, this view stops intercepting the rest
                    // of it, and the parent is allowed to take it.
                    return false;
                }
                if (gestureState == STATE_IDLE) {
                    float deltaX = Math.abs(ev.getRawX() - downRawX);
                    float deltaY = Math.abs(ev.getRawY() - downRawY);
                    // Locks only when the larger axis passes touchSlop. For example, with a slop
                    // of 24, 30 px across and 10 px down locks horizontal, 10 across and 30 down
                    // locks vertical, and smaller moves wait for further events.
                    if (deltaX > deltaY && deltaX > touchSlop) {
                        gestureState = STATE_HORIZONTAL;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (deltaY > deltaX && deltaY > touchSlop) {
                        gestureState = STATE_VERTICAL;
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                }
                break;
        }
        return result;
    }

    public void setOverScrollUpdateListener(OverScrollUpdateListener updateListener) {
        // Relies on init having built overScrollHelper, which every constructor does.
        overScrollHelper.setUpdateListener(updateListener);
    }

    public void setOverScrollStateListener(OverScrollStateListener stateListener) {
        overScrollHelper.setStateListener(stateListener);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, no callback is made.
        if (scrollListener != null) {
            scrollListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public OnScrollChangeListener scrollListener;

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int l, int t, int oldl, int oldt);
    }

    /**
     * Takes this class's own OnScrollChangeListener type, so it is an overload separate from the
     * platform View setter and does not register with it.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        scrollListener = listener;
    }
}
