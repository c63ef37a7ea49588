/*
 * Wraps a ScrollView whose anonymous subclass reports scroll changes and touch events to one
 * optional listener of type b, set through setOnScrollListener. isReadyForPullStart is true only
 * at scroll position 0, the top of the content; a() returns the same answer, and stopPullRefresh
 * simply calls onRefreshComplete.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Pull to refresh around a ScrollView, which reports its scrolling to a listener of type b.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    /** Scrolling of the inner ScrollView: a(x, y, oldX, oldY) on each move, b() when a touch
     * starts a scroll, a() when the scroll stops. */
    public interface b {
        void a(int x, int y, int oldX, int oldY);

        void a();

        void b();
    }

    /**
     * Holds at most one listener: null, the starting value, turns every report off, and each new
     * set replaces the old one.
     */
    private b mScrollListener;

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshScrollView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs) {
            @Override
            protected void onScrollChanged(int x, int y, int oldX, int oldY) {
                // super runs first, so the scroll position is already updated when a(x, y, oldX,
                // oldY) is called.
                super.onScrollChanged(x, y, oldX, oldY);
                if (mScrollListener != null) {
                    mScrollListener.a(x, y, oldX, oldY);
                }
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // The listener sees each event before the ScrollView handles it: b() on every
                // ACTION_MOVE, so many times during one drag, and a() on ACTION_UP; other actions
                // reach neither method.
                if (mScrollListener != null) {
                    if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                        mScrollListener.b();
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        mScrollListener.a();
                    }
                }
                return super.onTouchEvent(event);
            }
        };
        // The inner view gets a fixed framework id, which lets findViewById reach it and Android
        // save its scroll state.
        scrollView.setId(android.R.id.content);
        return scrollView;
    }

    public void setOnScrollListener(b listener) {
        mScrollListener = listener;
    }

    @Override
    public boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    public boolean a() {
        return isReadyForPullStart();
    }

    public void stopPullRefresh() {
        onRefreshComplete();
    }
}
