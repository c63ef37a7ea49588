/*
 * A ListView that shows a load-more footer and asks a listener for the next page once the last row
 * is visible. It sets itself as the real scroll listener and keeps any caller's listener in a
 * field, forwarding every event to it, so the load check always runs first. canLoadMore and
 * allLoaded decide whether the footer shows. loadMoreComplete allows only one pending request,
 * until the caller calls onLoadMoreComplete or setAllLoaded(true). Drawing and touch dispatch
 * catch and log index-out-of-bounds errors.
 */
package com.baidu.lbs.waimai.usercenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.lbs.waimai.R;

import gpt.ExceptionLogger;

public class MessageListViewEx extends ListView implements AbsListView.OnScrollListener {

    public static final String TAG = "PluginListViewEx";

    private View loadMoreView;
    private View footerLayout;
    /**
     * True means no load request is pending; onScroll clears it before calling the listener.
     */
    private boolean loadMoreComplete = true;
    private boolean allLoaded = false;
    private boolean canLoadMore = true;
    private LottieAnimationView progressAnim;

    private LoadMoreListener loadMoreListener;
    private OnScrollListener scrollListener;

    public MessageListViewEx(Context context) {
        super(context);
        init();
    }

    public MessageListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageListViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        // Must call the super version, because this class's own override only stores the caller's
        // listener.
        super.setOnScrollListener(this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (IndexOutOfBoundsException e) {
            ExceptionLogger.log(e);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // If dispatch throws, false is returned, so the event counts as unhandled.
        boolean result = false;
        try {
            result = super.dispatchTouchEvent(event);
        } catch (IndexOutOfBoundsException e) {
            ExceptionLogger.log(e);
        }

        return result;
    }

    private void showLoadMore() {
        if (loadMoreView != null && loadMoreView.getVisibility() != View.VISIBLE) {
            loadMoreView.setVisibility(View.VISIBLE);
        }
        if (progressAnim != null) {
            showAnimation(progressAnim, true);
        }
    }

    private void hideLoadMore() {
        if (loadMoreView != null && loadMoreView.getVisibility() != View.GONE) {
            loadMoreView.setVisibility(View.GONE);
        }
        if (progressAnim != null) {
            showAnimation(progressAnim, false);
        }
    }

    /**
     * The view is wrapped in a fresh FrameLayout footer, and any previous wrapper is removed
     * first, so calling this again swaps the footer. A null view is ignored and the view starts
     * hidden.
     */
    public void setLoadMoreView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
            if (footerLayout != null) {
                removeFooterView(footerLayout);
            }
            Context context = getContext();
            FrameLayout layout = new FrameLayout(context);
            layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            layout.addView(view);
            addFooterView(layout);

            footerLayout = layout;
            loadMoreView = view;
            // The layout needs a Lottie view with id progress. If none is found this is null and
            // the show and hide methods skip the animation.
            progressAnim = (LottieAnimationView) loadMoreView.findViewById(R.id.progress);
        }
    }

    /**
     * Passing true does not show the footer by itself; that happens on the next onScroll that
     * reaches the bottom.
     */
    public void setCanLoadMore(boolean can) {
        canLoadMore = can;
        if (!canLoadMore) {
            hideLoadMore();
        }
    }

    public boolean isAllLoaded() {
        return allLoaded;
    }

    public void setAllLoaded(boolean all) {
        allLoaded = all;
        if (allLoaded) {
            loadMoreComplete = true;
            hideLoadMore();
        }
    }

    public boolean isLoadMoreComplete() {
        return loadMoreComplete;
    }

    public void onLoadMoreComplete() {
        loadMoreComplete = true;
        hideLoadMore();
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public interface LoadMoreListener {
        void onLoadMore(ListView listView);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Bottom test, e.g. 10 items, first visible 6, 4 visible: 6 + 4 == 10. firstVisibleItem >
        // 0 excludes a list whose rows all fit with the first one still showing.
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && firstVisibleItem > 0 && totalItemCount > 0
                && visibleItemCount > 0) {
            if (canLoadMore && !allLoaded) {
                showLoadMore();
                // onScroll fires repeatedly while the bottom is visible. Clearing the flag before
                // the call makes only the first of them request a page.
                if (loadMoreComplete && loadMoreListener != null) {
                    loadMoreComplete = false;
                    loadMoreListener.onLoadMore(this);
                }
            } else {
                hideLoadMore();
            }
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Protected so subclasses can change the animation. isAnimating keeps repeated show calls from
     * restarting a running animation.
     */
    protected void showAnimation(LottieAnimationView iv, boolean show) {
        if (iv != null) {
            if (show) {
                if (!iv.isAnimating()) {
                    iv.playAnimation();
                }
            } else {
                iv.cancelAnimation();
            }
        }
    }
}
