/*
 * Subclasses supply an AbsListView, and each constructor registers this class as that view's
 * scroll listener. A client's scroll listener is therefore stored and fed after this class's own
 * checks instead of replacing them. onScroll records whether the last item is in view, and
 * onScrollStateChanged reports it when scrolling comes to rest. isReadyForPullStart tells the base
 * class when the list shows its top.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * Pull to refresh over a list-like view: it also tells when the last item comes into view, which
 * the lists use to load their next page.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private AbsListView.OnScrollListener mOnScrollListener;
    /**
     * Set on every onScroll and read when the scroll state turns idle.
     */
    private boolean mLastItemVisible;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        // Registered only after super returns, because the base constructor is what creates the
        // refreshable view.
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        getRefreshableView().setOnScrollListener(this);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    /**
     * Keeps the client's listener here and calls it from this class's callbacks, so the list's own
     * registered listener stays this instance.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * The cast lets the AbsListView take a ListAdapter.
     */
    public void setAdapter(ListAdapter adapter) {
        ((android.widget.AdapterView<ListAdapter>) getRefreshableView()).setAdapter(adapter);
    }

    public void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }

    /** The row shown at that place among the visible rows (0 is the first visible), or null. */
    public View getViewAt(int index) {
        return getRefreshableView().getChildAt(index);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The last item counts as visible one position early: with 20 items, 15 first and 4 shown,
        // 15 + 4 >= 19 holds. An empty list never counts.
        mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling stops with the last item in view, so a fling reports at rest
        // rather than on every frame.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mLastItemVisible
                && mOnLastItemVisibleListener != null) {
            mOnLastItemVisibleListener.onLastItemVisible();
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean isReadyForPullStart() {
        T view = getRefreshableView();
        // An empty list, or one with no laid-out rows, is always ready to pull.
        if (view.getCount() == 0 || view.getChildCount() == 0) {
            return true;
        }
        // Ready only when position 0 is the first row shown and its top is not above the top
        // padding, so a partly scrolled first row blocks the pull.
        return view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
    }
}
