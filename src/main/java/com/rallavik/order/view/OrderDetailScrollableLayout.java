/*
 * Turns vertical drags into a scroll offset for a LinearLayout whose content is pushed down by
 * negative scrollY values, settling it at a top stop, a middle stop or a refresh position.
 * onInterceptTouchEvent takes over a move when enabled. onTouchEvent moves the content with the
 * finger and, on release, starts a Scroller animation chosen from where the content sits and which
 * way it was dragged. computeScroll then plays that animation frame by frame. Stops are derived
 * from the screen height at construction, and progress, position and edge events go to an optional
 * ScrollStateListener.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class OrderDetailScrollableLayout extends LinearLayout {

    /**
     * Fractions of screen height, negated in init: with a 2000 px screen the middle stop is -600,
     * the lower drag limit -1200 and the progress boundary -300.
     */
    public static final float SNAP_MID_RATIO = 0.3f;
    public static final float SNAP_SMALL_RATIO = 0.15f;
    public static final float SNAP_FULL_RATIO = 0.6f;

    /**
     * Durations in ms; the 500 value also lets isLongAnimationRunning recognise animations started
     * by scrollOutOfView and animateToMiddle.
     */
    private final int mAnimDuration = 500;
    private final int mRefreshDuration = 450;

    private Scroller mScroller;
    private int mMiddleScrollY;
    private int mTopScrollY;
    /**
     * Stays 0 until setRefreshHeight derives it from the middle stop.
     */
    private int mRefreshOffset = 0;
    private int mBottomScrollY;
    /**
     * mLastTouchY holds the previous event's y for per-move deltas. mInitialTouchY is written only
     * by onInterceptTouchEvent, so once a move is intercepted it keeps the y where the drag was
     * taken over, and ACTION_UP measures the drag from there.
     */
    private float mLastTouchY = 0;
    private float mInitialTouchY = 0;
    /**
     * Only while true does onInterceptTouchEvent take over moves; set through setAvailable.
     */
    private boolean mAvailable = false;
    private int mSnapPosition;
    private PullToRefreshScrollView pullToRefreshView;
    private int mTouchSlop;
    private ScrollStateListener mScrollStateListener;

    public OrderDetailScrollableLayout(Context context) {
        super(context);
        init(context);
    }

    public OrderDetailScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        mScroller = new Scroller(context);
        // The three derived stops are computed once here; mTopScrollY alone can change later
        // through setTHE_TOP.
        int screenHeight = Utils.getScreenHeightByNavigationBar(
                getContext());
        mTopScrollY = 0;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMiddleScrollY = -(int) (screenHeight * SNAP_MID_RATIO);
        mBottomScrollY = -(int) (screenHeight * SNAP_FULL_RATIO);
        mSnapPosition = -(int) (screenHeight * SNAP_SMALL_RATIO);
    }


    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        final MarginLayoutParams lp
                = (MarginLayoutParams) child.getLayoutParams();

        // An exact parent height grows by mTopScrollY, so the child is measured that many pixels
        // taller. With the default top of 0 the spec is unchanged, and AT_MOST or UNSPECIFIED
        // specs pass through as they are.
        int mode = MeasureSpec.getMode(parentHeightMeasureSpec);
        int size = MeasureSpec.getSize(parentHeightMeasureSpec);
        int extend = mTopScrollY;
        int resetSpec = parentHeightMeasureSpec;
        if (mode == MeasureSpec.EXACTLY) {
            resetSpec = MeasureSpec.makeMeasureSpec(size + extend, mode);
        }

        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin
                        + widthUsed, lp.width);
        final int childHeightMeasureSpec = getChildMeasureSpec(resetSpec,
                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin
                        + heightUsed, lp.height);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        boolean consumed = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mAvailable) {
                    float diffY = y - mInitialTouchY;
                    // Because mInitialTouchY is reset on every intercepted event, diffY is only
                    // the change since the previous one. A move is taken when content already sits
                    // below the top stop, or when it is at or above top, the finger moves down and
                    // the pull-to-refresh view allows it.
                    if (Math.abs(diffY) > 0f
                            && (isAtTop() || canRefreshOnPull(diffY))) {
                        consumed = true;
                    }
                }
                break;
        }
        mLastTouchY = y;
        mInitialTouchY = y;
        return consumed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float curY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE: {
                float dY = curY - mLastTouchY;
                int prevScrollY = getScrollY();
                // Clamps at the top stop: if a finger moving up would lift content that sits
                // between middle and top past the top stop, it scrolls exactly to top instead.
                if (crossesTopBoundary(dY)) {
                    scrollBy(0, mTopScrollY - getScrollY());
                } else if (getScrollY() > mBottomScrollY
                        || (getScrollY() <= mBottomScrollY && dY < 0)) {
                    if (dY > 0 && getScrollY() < mMiddleScrollY) {
                        // Below the middle stop, downward pulls are damped. The cast applies to
                        // -dY before the integer math, so dY 10.7 gives -10 * 2 / 3 = -6 px.
                        scrollBy(0, (int) -dY * 2 / 3);
                    } else {
                        scrollBy(0, (int) -dY);
                    }
                    if (mScrollStateListener != null) {
                        // Passes the fixed middle stop, not the current scrollY.
                        mScrollStateListener.onScrollPositionChanged(mMiddleScrollY);
                    }
                    // Fires once per crossing, from at-or-above top to below it.
                    if (mScrollStateListener != null && getScrollY() < mTopScrollY
                            && prevScrollY >= mTopScrollY) {
                        mScrollStateListener.onScrollLeaveTop();
                    }
                }
                if (mScrollStateListener != null) {
                    // Progress runs from 1 at the top stop down to 0 at the boundary. With
                    // boundary -300 and top 0, scrollY -150 gives (-300 + 150) / (-300 - 0) = 0.5.
                    // Past the boundary it is pinned to 0, and above the top nothing is sent.
                    if (isInMiddleZone()) {
                        mScrollStateListener.onScrollProgress(computeRatio(mSnapPosition - getScrollY(),
                                mSnapPosition - mTopScrollY));
                    } else if (getScrollY() < mSnapPosition) {
                        mScrollStateListener.onScrollProgress(0f);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // Release position is tested first. Below middle, content refreshes or springs
                // back to middle. Between middle and top, the drag direction picks top or middle.
                // Elsewhere, or with no drag, nothing animates.
                float dragDistance = curY - mInitialTouchY;
                // The distance is absolute, so a drag in either direction beyond the touch slop
                // qualifies.
                if (isPullingFarDown(dragDistance)) {
                    if (isRefreshTriggered(dragDistance)) {
                        // Settles at the refresh offset, and onRefreshTriggered fires after the
                        // same 450 ms, when the animation has run its course.
                        mScroller.startScroll(0, getScrollY(), 0, mRefreshOffset - getScrollY(),
                                mRefreshDuration);
                        invalidate();
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mScrollStateListener != null) {
                                    mScrollStateListener.onRefreshTriggered();
                                }
                            }
                        }, mRefreshDuration);
                        StatUtils.sendStatistic("orderdetail.pulldownrefresh", "click");
                    } else {
                        // Not pulled far enough: springs back to middle with the Scroller's
                        // default duration.
                        int dY = mMiddleScrollY - getScrollY();
                        mScroller.startScroll(0, getScrollY(), 0, dY);
                        invalidate();
                    }
                } else if (isDraggingUpInZone(dragDistance)) {
                    int dY = mTopScrollY - getScrollY();
                    mScroller.startScroll(0, getScrollY(), 0, dY);
                    invalidate();
                    if (mScrollStateListener != null) {
                        mScrollStateListener.onScrollToTop();
                    }
                } else if (isDraggingDownInZone(dragDistance)) {
                    int dY = mMiddleScrollY - getScrollY();
                    mScroller.startScroll(0, getScrollY(), 0, dY);
                    invalidate();
                    if (mScrollStateListener != null) {
                        mScrollStateListener.onScrollToBottom();
                    }
                }
                break;
        }
        mLastTouchY = curY;
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current position and posts another redraw until the
        // animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();

            // Reports during animations inside the band from the lower limit up to middle, except
            // those started with the 500 ms duration.
            if (isInBottomZone() && mScrollStateListener != null) {
                mScrollStateListener.onScrollPositionChanged(mMiddleScrollY);
            }
        }
    }


    private float computeRatio(int top, int bottom) {
        // Rounds to two decimals by formatting and parsing back, so 0.4567 becomes "0.46" and then
        // 0.46. The forced '.' separator keeps the parse working in locales that use a comma. If
        // anything throws, the result stays 1.
        float ratio = (float) top / bottom;
        float result = 1;
        try {
            DecimalFormat df = new DecimalFormat("#.##");
            //解决部分区域数字变成逗号的问题
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            df.setDecimalFormatSymbols(symbols);
            result = Float.parseFloat(df.format(ratio));
        } catch (Exception e) {
        }
        return result;
    }

    private boolean canRefreshOnPull(float dragDistance) {
        return getScrollY() >= mTopScrollY && dragDistance > 0 && canPullToRefresh();
    }

    private boolean isInMiddleZone() {
        // This band, from the progress boundary (exclusive) to the top stop (inclusive), drives
        // onScrollProgress.
        return getScrollY() > mSnapPosition && getScrollY() <= mTopScrollY;
    }

    private boolean crossesTopBoundary(float dY) {
        float maxY = getScrollY();
        // maxY is the current scrollY; scrollBy(-dY) would land at maxY - dY, which passes top
        // only for a negative enough dY.
        return maxY - dY > mTopScrollY && maxY <= mTopScrollY && maxY > mMiddleScrollY;
    }

    private boolean isDraggingUpInZone(float dragDistance) {
        return -dragDistance > 0 && getScrollY() >= mMiddleScrollY && getScrollY() <= mTopScrollY;
    }

    private boolean isDraggingDownInZone(float dragDistance) {
        return dragDistance > 0 && getScrollY() >= mMiddleScrollY && getScrollY() <= mTopScrollY;
    }

    public void snapToMiddle() {
        mScroller.startScroll(0, getScrollY(), 0, mMiddleScrollY - getScrollY());
        invalidate();
    }

    private boolean isPullingFarDown(float dragDistance) {
        return Math.abs(dragDistance) > mTouchSlop && getScrollY() < mMiddleScrollY;
    }

    private boolean isRefreshTriggered(float dragDistance) {
        // Until setRefreshHeight is called the offset is 0, so any release below the middle stop
        // qualifies.
        return Math.abs(dragDistance) > mTouchSlop && getScrollY() <= mRefreshOffset;
    }

    private boolean isInBottomZone() {
        return !isLongAnimationRunning() && getScrollY() >= mBottomScrollY
                && getScrollY() < mMiddleScrollY;
    }

    private boolean isAtTop() {
        return getScrollY() < mTopScrollY;
    }

    private boolean canPullToRefresh() {
        // Without a PullToRefreshScrollView, pulls are always allowed; otherwise its a() result
        // decides.
        return this.pullToRefreshView == null || this.pullToRefreshView.a();
    }

    public void setPullToRefreshScrollView(PullToRefreshScrollView pullToRefreshView) {
        this.pullToRefreshView = pullToRefreshView;
    }

    public void scrollToState(boolean middle) {
        // Jumps straight to the stop without animation or listener calls.
        scrollTo(0, middle ? mMiddleScrollY : mTopScrollY);
    }

    public void setAvailable(boolean state) {
        mAvailable = state;
    }

    public void setTHE_TOP(int top) {
        // Used by measurement and every zone check. This setter requests no layout, so the
        // measured height only follows on the next measure pass.
        mTopScrollY = top;
    }

    public void setRefreshHeight(int refreshHeight) {
        // Example: middle -600 and height 200 give -800, further down than the middle stop.
        mRefreshOffset = mMiddleScrollY - refreshHeight;
    }


    public int getRefreshOffset() {
        return mRefreshOffset;
    }

    public void setScrollStateListener(ScrollStateListener scrollStateListener) {
        mScrollStateListener= scrollStateListener;
    }

    /**
     * 拖拽状态回调接口
     */
    public interface ScrollStateListener {

        /**
         * Called during drags and bottom-band animations, always with the middle stop as argument.
         */
        void onScrollPositionChanged(float middleTop);

        /**
         * Called 450 ms after a refresh release starts its animation.
         */
        void onRefreshTriggered();

        /**
         * 回调滚动进度
         *
         * @param ratio 滚动进度
         */
        void onScrollProgress(float ratio);

        /**
         * 滚到顶部
         */
        void onScrollToTop();

        /**
         * 滚到底部
         */
        void onScrollToBottom();

        /**
         * 滚动离开顶部
         */
        void onScrollLeaveTop();
    }

    public void scrollOutOfView() {
        // Targets scrollY -getHeight(), moving the content fully below the view: with height 1800
        // and scrollY -600 it scrolls by -1200.
        mScroller.startScroll(0, getScrollY(), 0, -(getHeight() + getScrollY()), mAnimDuration);
        invalidate();
    }

    public void animateToMiddle() {
        int dY = mMiddleScrollY - getScrollY();
        mScroller.startScroll(0, getScrollY(), 0, dY, mAnimDuration);
        invalidate();
    }

    private boolean isLongAnimationRunning() {
        // Checks the duration of the last started animation, so it stays true after a 500 ms
        // animation ends, until another animation starts.
        return mScroller.getDuration() == mAnimDuration;
    }
}
