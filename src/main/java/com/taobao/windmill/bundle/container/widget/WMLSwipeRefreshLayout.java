/*
 * Moves a header and the content together as the user drags down from the top, and refreshes on
 * release once the pull reached the header's height. Interception takes the gesture past the touch
 * slop when the content can't scroll up; onTouchEvent tracks half the finger's travel and decides
 * on release through setRefreshingWithNotify. moveTo positions the views and records offset, which
 * the release check reads.
 */
package com.taobao.windmill.bundle.container.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.taobao.windmill.bundle.container.utils.CommonUtils;

/**
 * A layout whose content can be pulled down from its top to refresh. The header (a
 * WMLRefreshHeader) follows the pull; past the header's height a release starts refreshing, and
 * past the intercept distance the listener is asked first.
 */
public class WMLSwipeRefreshLayout extends FrameLayout {

    /**
     * Callbacks of one pull; onRefresh comes only when refreshing starts with notify on.
     */
    public interface OnWmlPullRefreshListener {
        /** The pull passed the intercept distance; true keeps the pull from refreshing. */
        boolean onPullIntercept();

        void onPullEnd();

        void onRefresh();
    }

    private final RefreshHeader header;
    private final int touchSlop;
    private int headerHeight;
    private int pullRefreshDistance;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled;
    private boolean autoLoadMoreEnabled;
    private boolean preventDefault;
    private boolean refreshing;
    private boolean intercepted;
    private float downY;
    private float offset;
    private OnWmlPullRefreshListener listener;

    public WMLSwipeRefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Default header height, also the pull that arms a refresh.
        headerHeight = CommonUtils.dipToPx(context, 72);
        header = new WMLRefreshHeader(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        header.setTranslationY(-headerHeight);
    }

    public RefreshHeader getRefreshHeader() {
        return header;
    }

    public void enablePullRefresh(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void enableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void enableAutoLoadMore(boolean enabled) {
        autoLoadMoreEnabled = enabled;
    }

    public void setHeaderViewHeight(int height) {
        headerHeight = height;
        header.getLayoutParams().height = height;
        header.requestLayout();
        moveTo(offset);
    }

    public void setWmlPullRefreshDistance(int distance) {
        pullRefreshDistance = distance;
    }

    public void setOnWmlPullRefreshListener(OnWmlPullRefreshListener listener) {
        this.listener = listener;
    }

    /** True makes a released pull spring back without refreshing. */
    public void setPreventDefault(boolean preventDefault) {
        this.preventDefault = preventDefault;
    }

    /** Where the header was moved to by the page itself, taken as the current pull distance. */
    public void setCurrentTargetOffsetTop(int top) {
        // Only records the value; no view moves, but the next release check reads it unless a move
        // replaces it first.
        offset = top;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        setRefreshingWithNotify(refreshing, false);
    }

    public void setRefreshingWithNotify(boolean refreshing, boolean notify) {
        this.refreshing = refreshing;
        header.setRefreshState(refreshing ? RefreshHeader.RefreshState.REFRESHING : RefreshHeader.RefreshState.NONE);
        // Refreshing shows the whole header with the content one header lower; stopping moves both
        // back at once.
        moveTo(refreshing ? headerHeight : 0);
        if (refreshing && notify && listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Leaves the gesture to the children while pull refresh is off, a refresh runs, or content
        // can still scroll toward its top.
        if (!pullRefreshEnabled || refreshing || canContentScrollUp()) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            intercepted = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop) {
            // A downward move beyond the touch slop takes over the rest of the gesture.
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullRefreshEnabled || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, never negative: a 300 px drag moves 150 px, which with
                // a 144 px header (72 dp at density 2) reads RELEASE_TO_REFRESH.
                float pulled = Math.max(0, (ev.getY() - downY) / 2);
                moveTo(pulled);
                header.setProgress(headerHeight > 0 ? pulled / headerHeight : 0);
                header.setRefreshState(pulled >= headerHeight ? RefreshHeader.RefreshState.RELEASE_TO_REFRESH
                        : RefreshHeader.RefreshState.PULL_TO_REFRESH);
                // Past pullRefreshDistance the listener is asked on each move until it says true,
                // which then holds; a distance of 0 or less skips this.
                if (!intercepted && pullRefreshDistance > 0 && pulled >= pullRefreshDistance && listener != null) {
                    intercepted = listener.onPullIntercept();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onPullEnd();
                }
                // Refreshes only if not prevented, not intercepted and the last pull reached the
                // header height; otherwise everything returns to 0.
                boolean refresh = !preventDefault && !intercepted && headerHeight > 0 && offset >= headerHeight;
                setRefreshingWithNotify(refresh, refresh);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean canContentScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    private void moveTo(float distance) {
        offset = distance;
        // The header's bottom edge follows the content's top: at distance 0 it sits one height
        // above, at headerHeight it is fully shown.
        header.setTranslationY(distance - headerHeight);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) {
                child.setTranslationY(distance);
            }
        }
    }
}
