/*
 * Extends ListView with an endless-scroll footer: when the last row comes into view it shows a
 * load-more footer, plays its animation, and asks a listener for more data. The view registers
 * itself as the ListView scroll listener and forwards every event to a single outside listener
 * saved by the overridden setter. The readyToLoad flag allows only one request at a time; callers
 * must call finishLoadMore or setAllLoaded(true) to hide the footer and allow the next request.
 * Exceptions thrown while drawing or handling touches are caught.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.airbnb.lottie.LottieAnimationView;

import me.ele.star.atme.AtmeResource;

/**
 * The scroll logic below assumes this view is its own scroll listener; outside code never replaces
 * it, because setOnScrollListener is overridden.
 */
public class MessageListViewEx extends ListView implements AbsListView.OnScrollListener {
    public static final String TAG = "PluginListViewEx";
    public OnScrollListener scrollListener;
    public OnLoadMoreListener loadMoreListener;
    public View loadMoreView;
    public LottieAnimationView loadMoreProgress;
    /**
     * Cleared when a request is sent and set again by finishLoadMore or setAllLoaded(true), so one
     * pass past the bottom sends one request.
     */
    public boolean readyToLoad = true;
    public boolean allLoaded = false;
    public boolean canLoadMore = true;
    /**
     * The wrapper layout added as a footer, kept so a later setLoadMoreView call can remove it
     * before adding a new one.
     */
    public View loadMoreFooter;

    public interface OnLoadMoreListener {
        void onLoadMore(ListView listView);
    }

    public MessageListViewEx(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MessageListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageListViewEx(Context context) {
        super(context);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        // Calls the super method directly, since the overridden setter only stores an outside
        // listener and would leave this view unregistered.
        super.setOnScrollListener(this);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        try {
            // An IndexOutOfBoundsException raised while drawing is printed, and that frame's
            // children are not fully drawn.
            super.dispatchDraw(canvas);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // If the exception is caught, the touch event is reported as not handled.
        return false;
    }

    private void showLoadMore() {
        if (null != loadMoreView && loadMoreView.getVisibility() != View.VISIBLE) {
            loadMoreView.setVisibility(View.VISIBLE);
        }
        updateLoadMoreAnimation(loadMoreProgress, true);
    }

    private void hideLoadMore() {
        if (null != loadMoreView && loadMoreView.getVisibility() != View.GONE) {
            loadMoreView.setVisibility(View.GONE);
        }
        updateLoadMoreAnimation(loadMoreProgress, false);
    }

    public void setLoadMoreView(View view) {
        if (null == view) {
            return;
        }
        // The view starts hidden and is shown only when the bottom of the list is reached.
        view.setVisibility(View.GONE);

        if (loadMoreFooter != null) {
            removeFooterView(loadMoreFooter);
        }

        Context context = getContext();
        // Wrapping the view in a FrameLayout means that hiding it collapses the footer's contents
        // while the footer row stays in the list.
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layout.addView(view);
        addFooterView(layout);
        loadMoreFooter = layout;

        loadMoreView = view;
        // The progress child is optional; if the layout has no view with this id, the animation
        // calls do nothing.
        loadMoreProgress = (LottieAnimationView) loadMoreView.findViewById(AtmeResource.id.progress);
    }

    public void setCanLoadMore(boolean can) {
        canLoadMore = can;

        if(!canLoadMore) {
            // Turning loading off hides the footer at once, while turning it on waits for the next
            // scroll to the bottom.
            hideLoadMore();
        }
    }

    public boolean isAllLoaded() {
        return allLoaded;
    }

    public void setAllLoaded(boolean allLoaded) {
        this.allLoaded = allLoaded;
        if (this.allLoaded) {
            // Resets the request gate so that loading can start again if allLoaded is later set
            // back to false.
            readyToLoad = true;
            hideLoadMore();
        }
    }

    public boolean isReadyToLoad() {
        return readyToLoad;
    }

    public void finishLoadMore() {
        readyToLoad = true;
        hideLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The last row, which can be the footer itself, must be visible and the list must have
        // scrolled past its first row. For example, first=5, visible=10, total=15 passes, but a
        // list that fits on one screen (first=0) never starts loading.
        if (firstVisibleItem + visibleItemCount == totalItemCount && firstVisibleItem > 0 && totalItemCount > 0 &&
                visibleItemCount > 0) {
            // The footer stays on screen while a request is in progress; only the first call with
            // readyToLoad set reaches the listener.
            if (canLoadMore && !allLoaded) {
                showLoadMore();

                if (readyToLoad && loadMoreListener != null) {
                    readyToLoad = false;
                    loadMoreListener.onLoadMore(this);
                }
            } else {
                hideLoadMore();
            }
        }
        // Outside listeners get every scroll event, after the load-more check has run.
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void updateLoadMoreAnimation(LottieAnimationView view, boolean vis) {
        if (null != view) {
            if (vis) {
                // The animation is started only if it is not already running, so repeated onScroll
                // calls do not restart it.
                if (!view.isAnimating()) {
                    view.playAnimation();
                }
            } else {
                view.cancelAnimation();
            }
        }
    }
}
