/*
 * Drags this vertical LinearLayout's own content by changing its scroll offset, where a negative
 * scrollY moves the content down, between an upper rest position topScrollY and a lower expanded
 * rest position maxScrollY. onSizeChanged and setTopKitExpanded derive these bounds and the
 * height-based thresholds. onInterceptTouchEvent decides when to take a drag away from the
 * children, and onTouchEvent moves the content with the finger. On release onTouchEvent starts a
 * Scroller animation to one rest position, which computeScroll then plays frame by frame. A
 * ScrollStateListener is told positions, progress and arrivals, and an attached pull-to-refresh
 * view gates downward pulls and has its inner scroll reset when the layout settles.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import me.ele.star.order.OrderResources;
import me.ele.star.order.fragment.OrderDetailFragment;
import me.ele.star.order.widget.OrderDetailTopkitWidget;
import me.ele.star.pulltorefresh.library.PullToRefreshScrollView;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class OrderDetailScrollableLayout extends LinearLayout {

    public static final float HALF_RATIO = 0.5f;
    /**
     * Multiplied by the view height in onSizeChanged and negated to give snapThreshold.
     */
    public static final float SNAP_RATIO = 0.15f;
    /**
     * Multiplied by the view height in onSizeChanged and negated to give collapseThreshold, the
     * lowest offset a downward drag may reach.
     */
    public static final float HIDE_RATIO = 0.8f;
    /**
     * Besides timing the smooth* animations, this exact duration lets isDefaultDuration tell those
     * animations apart so computeScroll skips their position callbacks.
     */
    public final int SCROLL_DURATION = 500;
    public final int SETTLE_DURATION = 450;
    /**
     * Equals maxScrollY minus refreshThreshold and is recomputed whenever the bounds change.
     */
    public int refreshOffset = 0;
    /**
     * Updated on every event so each ACTION_MOVE gets only the delta since the previous event.
     */
    public float lastTouchY = 0;
    /**
     * Once this layout intercepts, onInterceptTouchEvent stops being called, so this keeps the Y
     * of the interception point and ACTION_UP measures the whole drag from there.
     */
    public float lastInterceptY = 0;
    public float downY = 0;

    public int topKitHeight;
    public int minTopKitHeight;
    /**
     * A negative offset where the content rests in the expanded state; the lower bound for
     * snapping.
     */
    public int maxScrollY;
    /**
     * The upper rest offset: 0 when the top kit is collapsed, or the kit height minus 50dp when it
     * is expanded.
     */
    public int topScrollY;
    /**
     * When false the layout never intercepts, so its children get every touch.
     */
    public boolean available = false;
    public int snapThreshold;
    public int refreshThreshold;
    public int collapseThreshold;
    public Scroller scroller;
    public PullToRefreshScrollView pullToRefreshView;
    public ScrollStateListener scrollStateListener;
    public int touchSlop;
    public OnScrollListener onScrollListener;
    public View bottomFeedCardView;
    /**
     * Set on ACTION_DOWN while resting at maxScrollY; onTouchEvent then refuses that gesture.
     */
    public boolean topKitTouched;
    public OrderDetailTopkitWidget topKitWidget;

    /**
     * Static form used by the layout-change listener in setBottomFeedCardView.
     */
    public static boolean isAvailable(OrderDetailScrollableLayout layout) {
        return layout.available;
    }

    public OrderDetailScrollableLayout(Context context) {
        super(context);
        init(context);
    }

    public OrderDetailScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化滑动弹性view
     *
     * @param context
     */
    private void init(Context context) {
        scroller = new Scroller(context);
        topScrollY = 0;
        // Movement must exceed this slop before a drag is intercepted or a release counts as a
        // fling to the expanded position.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minTopKitHeight = CommonUtils.dipToPx(context, 50f);
        topKitHeight = (int) context.getResources().getDimension(OrderResources.DimenRes.order_detail_top_kit_height);

    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateLayoutBounds(h);
        // Example: h = 2000 gives collapseThreshold -1600 and snapThreshold -300.
        collapseThreshold = -(int) (h * (HIDE_RATIO));
        snapThreshold = -(int) (h * (SNAP_RATIO));
    }

    @Override
    public void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        // Works the same as the default margin measurement except in the height spec, where an
        // EXACTLY parent height grows by topScrollY so the children stay tall enough to fill the
        // view after scrolling up by that amount.
        int mode = MeasureSpec.getMode(parentHeightMeasureSpec);
        int size = MeasureSpec.getSize(parentHeightMeasureSpec);
        // 高度确定时，额外加上topScrollY的高度
        int heightSpec = mode == MeasureSpec.EXACTLY ? MeasureSpec.makeMeasureSpec(size + topScrollY, mode) : parentHeightMeasureSpec;
        child.measure(getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + layoutParams.leftMargin + layoutParams.rightMargin + widthUsed,
                layoutParams.width),
                getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom() + layoutParams.topMargin + layoutParams.bottomMargin + heightUsed,
                        layoutParams.height));
    }


    /**
     * 更新图层边界
     *
     * @param height
     */
    private void updateLayoutBounds(int height) {
        int stateHeight = OrderDetailFragment.getTopInset(getContext());
        int bottomHeight = me.ele.star.waimaihostutils.utils.CommonUtils.dipToPx(getContext(), 110f);
        // Example with h = 2000, topKitHeight 400, 110dp = 330, stateHeight 75 and 50dp = 150:
        // 2000-400-330-75-150 = 1045, so maxScrollY = -1045.
        maxScrollY = -(height - topKitHeight - bottomHeight - stateHeight - minTopKitHeight);
        /**
         * 恢复原状态的时候，刷新框的位置也需要重新确定
         */
        setRefreshHeight(refreshThreshold);

    }


    /**
     * 消息拦截
     *
     * @param event
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        boolean intercepted = false;
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The top kit is only tested while resting exactly at the expanded offset.
                if (available && getScrollY() == maxScrollY && topKitWidget != null) {
                    // Adds maxScrollY and removes the top padding to turn the touch Y into a
                    // position in the scrolled content before asking the widget.
                    topKitTouched = topKitWidget.isOutsideLocation(event.getX(), (event.getY() + maxScrollY - getPaddingTop()));
                    if (topKitTouched) {
                        intercepted = true;
                    }
                }
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (available) {
                    // Intercepts once past the slop, either when below topScrollY or when pulling
                    // down at or above it with the refresh view ready.
                    intercepted = Math.abs(y - downY) > touchSlop && (isBelowTop() || canPullRefresh(y - downY));
                }
                break;
        }
        // Both values are refreshed on every intercepted event, which gives lastInterceptY its
        // frozen value once interception succeeds.
        lastTouchY = lastInterceptY = y;
        return intercepted;
    }


    /**
     * 消息触发
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false here makes this layout decline the whole gesture.
                if (topKitTouched) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float ddY = y - lastTouchY;
                int prevScrollY = getScrollY();
                // A move that would pass topScrollY is clamped to land exactly on it.
                if (isScrollingAcrossTop(ddY)) {
                    scrollBy(0, topScrollY - getScrollY());
                } else if (getScrollY() > (collapseThreshold) || (getScrollY() <= collapseThreshold && ddY < 0)) {
                    //顶部回弹的效果
                    if (ddY > 0 && getScrollY() < maxScrollY) {
                        int a = (int) (0 - ddY);
                        int b = 2 * a / 3;
                        scrollBy(0, b);
                    } else {
                        scrollBy(0, (int) (0 - ddY));
                    }
                    if (scrollStateListener != null) {
                        scrollStateListener.onScrollPosition(getScrollY());
                    }
                    // Fires onLeaveTop only on the move that first crosses below topScrollY.
                    if (scrollStateListener != null && getScrollY() < topScrollY && prevScrollY >= topScrollY) {
                        scrollStateListener.onLeaveTop();
                    }
                }
                if (scrollStateListener != null) {
                    if (isBetweenSnapAndTop()) {
                        // The ratio runs from 0 at snapThreshold to 1 at topScrollY. Example: snap
                        // -300, top 0, scrollY -150 gives -150 / -300 = 0.5.
                        scrollStateListener.onScrollProgress(calculateRatio(snapThreshold - getScrollY(), snapThreshold - topScrollY));
                    } else if (getScrollY() < snapThreshold) {
                        scrollStateListener.onScrollProgress(0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                float diff = y - lastInterceptY;
                // Checks overshoot past maxScrollY first; the next two checks need scrollY between
                // maxScrollY and topScrollY, so a finger that moved up goes to top and one that
                // moved down goes to expanded.
                if (canSnapToExpanded(diff)) {
                    int ddy = maxScrollY - getScrollY();
                    scroller.startScroll(0, getScrollY(), 0, ddy);
                    invalidate();
                } else if (canSnapToTop(diff)) {
                    int ddy = topScrollY - getScrollY();
                    scroller.startScroll(0, getScrollY(), 0, ddy);
                    invalidate();
                    // Resets the inner scroll view so the content starts at its beginning when the
                    // layout returns to the top.
                    if (pullToRefreshView != null && pullToRefreshView.getRefreshableView() != null) {
                        pullToRefreshView.getRefreshableView().scrollTo(0, 0);
                    }

                    if (scrollStateListener != null) {
                        scrollStateListener.onReachTop();
                    }
                } else if (canSnapToHeader(diff)) {
                    int ddy = maxScrollY - getScrollY();
                    scroller.startScroll(0, getScrollY(), 0, ddy);
                    invalidate();
                    if (scrollStateListener != null) {
                        scrollStateListener.onReachExpanded();
                    }
                }
                break;
        }
        lastTouchY = y;
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Standard Scroller loop: each frame applies the interpolated offset and asks for another
        // frame until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            // Reports positions only for animations not started with SCROLL_DURATION and only
            // between collapseThreshold and maxScrollY.
            if (isInExpandRange() && scrollStateListener != null) {
                scrollStateListener.onScrollPosition(getScrollY());
            }
        }
    }

    private float calculateRatio(int Y, int line) {
        // Rounds to at most two decimals with DecimalFormat; the separator is forced to '.' so
        // Float.parseFloat can read the text in any locale.
        float ratio = (float) Y / line;
        float result;
        try {
            DecimalFormat df = new DecimalFormat("#.##");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');

            df.setDecimalFormatSymbols(symbols);
            String result_string = df.format(ratio);
            result = Float.parseFloat(result_string);
            return result;
        } catch (Exception e) {
        }
        // Any formatting or parsing failure reports a ratio of 1.
        return 1f;
    }

    private boolean canPullRefresh(float diff) {
        // Downward pull at or above the top, allowed only when isRefreshReady agrees.
        return getScrollY() >= topScrollY && (diff > 0f) && isRefreshReady();
    }

    private boolean isBetweenSnapAndTop() {
        return getScrollY() > snapThreshold && getScrollY() <= topScrollY;
    }

    private boolean isScrollingAcrossTop(float diff) {
        int originY = getScrollY();
        // Example: top 0, scrollY -10, diff -20 gives -10 + 20 = 10 > 0, so the move would cross
        // the top.
        return (originY - diff > topScrollY) && (originY <= topScrollY) && (originY > maxScrollY);
    }

    /**
     * 回到top的条件
     *
     * @param diff
     * @return
     */
    private boolean canSnapToTop(float diff) {
        // diff is the finger's total movement since interception; a negative diff means the finger
        // moved up.
        return ((-diff > 0f) && (getScrollY() >= maxScrollY) && (getScrollY() <= topScrollY));
    }

    /**
     * 到达顶部的控制
     *
     * @param diff
     * @return
     */
    private boolean canSnapToHeader(float diff) {
        // A downward finger movement inside the rest range settles at the expanded offset.
        return ((diff > 0f) && (getScrollY() >= maxScrollY) && (getScrollY() <= topScrollY));
    }

    public void scrollToExpanded() {
        int ddy = maxScrollY - getScrollY();
        scroller.startScroll(0, getScrollY(), 0, ddy);
        invalidate();
    }

    private boolean canSnapToExpanded(float diff) {
        // Only a drag past the slop that has overshot below maxScrollY snaps back to it.
        return (Math.abs(diff) > (touchSlop) && (getScrollY() < maxScrollY));
    }

    private boolean canSnapToRefresh(float diff) {
        return (Math.abs(diff) > (touchSlop) && getScrollY() <= refreshOffset);
    }

    private boolean isInExpandRange() {
        // Excludes the 500 ms programmatic animations and any offset outside
        // collapseThreshold..maxScrollY.
        return !isDefaultDuration() && (getScrollY() >= collapseThreshold) && (getScrollY() < maxScrollY);
    }

    private boolean isBelowTop() {
        return getScrollY() < topScrollY;
    }


    private boolean isRefreshReady() {
        // With no pull view attached, pulls are always allowed; otherwise the view's a() decides.
        return pullToRefreshView == null || pullToRefreshView.a();
    }

    public void setPullToRefreshScrollView(PullToRefreshScrollView pullToRefreshView) {
        this.pullToRefreshView = pullToRefreshView;
    }


    // 展开或收起顶部卡片，并滚动到对应位置
    public void setTopKitExpanded(boolean isExpand) {
        if (isExpand) {
            if (topKitWidget != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topKitWidget.getLayoutParams();
                // The expanded height is read from the same dimension resource that init stored in
                // topKitHeight.
                layoutParams.height = (int) getContext().getResources().getDimension(OrderResources.DimenRes.order_detail_top_kit_height);
                topKitWidget.setLayoutParams(layoutParams);
                // Keeps a 50dp strip of the kit visible at the top rest position.
                topScrollY = layoutParams.height - CommonUtils.dipToPx(getContext(), 50f);
            }
            // 必须要把maxScrollY和topScrollY重新赋值
        } else {
            if (topKitWidget != null) {
                topScrollY = 0;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topKitWidget.getLayoutParams();
                layoutParams.height = CommonUtils.dipToPx(getContext(), 50f);
                topKitWidget.setLayoutParams(layoutParams);
            }
        }
        // Recomputes maxScrollY and refreshOffset with the current measured height before jumping.
        updateLayoutBounds(getMeasuredHeight());
        // Jumps without animation to the expanded offset or to the new top.
        scrollTo(0, (isExpand == true ? maxScrollY : topScrollY));
        if (pullToRefreshView != null && pullToRefreshView.getRefreshableView() != null) {
            pullToRefreshView.getRefreshableView().scrollTo(0, 0);
        }
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }


    public void setTHE_TOP(int THE_TOP) {
        this.topScrollY = THE_TOP;
    }

    public int getTopScrollY() {
        return topScrollY;
    }

    /**
     * 设置刷新框的高度
     *
     * @param height
     */
    public void setRefreshHeight(int height) {
        // Example: maxScrollY -1045 and height 200 give refreshOffset -1245.
        refreshOffset = maxScrollY - height;
    }

    public int getRefreshOffset() {
        return refreshOffset;
    }

    public void setScrollStateListener(ScrollStateListener scrollStateListener) {
        this.scrollStateListener = scrollStateListener;
    }

    public void smoothScrollToBottom() {
        // Ends at -getHeight(), pushing the content fully below the view. Example: scrollY -1045,
        // height 2000 gives dy -955.
        scroller.startScroll(0, getScrollY(), 0, -(getHeight() + getScrollY()), SCROLL_DURATION);
        invalidate();
    }

    public void smoothScrollToExpanded() {
        // Same target as scrollToExpanded but over SCROLL_DURATION, so computeScroll skips
        // position callbacks during it.
        scroller.startScroll(0, getScrollY(), 0, maxScrollY - getScrollY(), SCROLL_DURATION);
        invalidate();
    }


    private boolean isDefaultDuration() {
        // True only for animations started with SCROLL_DURATION; touch snaps use the Scroller's
        // default duration.
        return scroller.getDuration() == SCROLL_DURATION;
    }

    public interface ScrollStateListener {

        void onScrollEnd();

        /**
         * 滚动中
         *
         * @param currentY
         */
        void onScrollPosition(float currentY);

        /**
         * 滚动中
         *
         * @param ratio
         */
        void onScrollProgress(float ratio);

        void onReachTop();

        void onLeaveTop();

        void onReachExpanded();


    }

    public interface OnScrollListener {
        void onScroll(OrderDetailScrollableLayout scrollView, int l, int t, int oldl, int oldt);
    }

    public OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public View getBottomFeedCardView() {
        return bottomFeedCardView;
    }

    //滚动底部view，如果其高度发生变化就更新
    public void setBottomFeedCardView(View bottomFeedCardView) {
        this.bottomFeedCardView = bottomFeedCardView;
        this.bottomFeedCardView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Reacts to height changes only, so relayouts that keep the same height do not
                // re-run the bounds update.
                if ((bottom - top) != (oldBottom - oldTop)) {
                    setTopKitExpanded(isAvailable(OrderDetailScrollableLayout.this));
                }
            }
        });
    }

    public void setTopKitView(OrderDetailTopkitWidget topKitWidget) {
        this.topKitWidget = topKitWidget;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Whenever the layout lands exactly on the expanded offset, the inner scroll view is reset
        // to its start.
        if (t == maxScrollY && pullToRefreshView != null && pullToRefreshView.getRefreshableView() != null) {
            pullToRefreshView.getRefreshableView().scrollTo(0, 0);
        }

        if (onScrollListener != null) {
            onScrollListener.onScroll(this, l, t, oldl, oldt);
        }
    }

    public boolean isNotAtTop() {
        // Same test as isBelowTop, offered for callers outside this class.
        return getScrollY() < topScrollY;
    }
}
