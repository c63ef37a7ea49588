/*
 * Vertically scrolling container whose first child is a header, whose third child (if any) is a
 * footer band, and whose content is measured taller than the view by maxScrollY so it can slide up
 * under the top. Touches pass through dispatchTouchEvent, which decides per gesture whether to
 * move the layout itself with scrollBy, let a nested ViewPager take horizontal swipes, or leave
 * the motion to inner content reached through ScrollHelper. Flings run on a Scroller and are
 * stepped in computeScroll, which forwards leftover upward velocity to ScrollHelper once the
 * layout is pinned at maxScrollY. Negative offsets mean the header has been pulled down past its
 * rest position; on release it either animates to an expanded position or springs back to 0.
 * Offset changes made by the code here go through scrollTo, which keeps currentScrollY and the
 * ScrollListener in sync.
 */
package com.baidu.lbs.waimai.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.baidu.lbs.waimai.StyleableAttrs;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import de.greenrobot.event.EventBus;
import gpt.ExceptionLogger;

public class WMScrollableLayout extends LinearLayout {

    /**
     * Fling direction, set on ACTION_UP from the sign of the tracked velocity; computeScroll reads
     * it, and while it is still unset computeScroll takes the downward branch.
     */
    enum DIRECTION {
        UP, DOWN
    }

    private int defaultScrollDuration = 400;
    private Scroller scroller;
    /**
     * Largest scroll offset, recomputed on every measure; scrollTo and scrollBy never go above it,
     * while negative offsets are allowed.
     */
    private int maxScrollY = 0;
    /**
     * Last offset passed through scrollTo; isSticked, isTabCompleteVisible and the touch rules
     * read this rather than getScrollY.
     */
    private int currentScrollY;
    private View topView;
    private View footerView; //底部不需要滚动的部分view
    private int topViewHeight;
    private int footerHeight;
    private ScrollListener scrollListener;
    private float lastX;
    private float lastY;
    private int lastScrollY;
    /**
     * True when ACTION_DOWN landed on the header in content coordinates, that is touch y plus
     * scroll offset is within topViewHeight.
     */
    private boolean childAtTop;
    private VelocityTracker velocityTracker;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private DIRECTION direction;
    private int sdkVersion;
    private ScrollHelper scrollHelper;
    private ViewPager viewPager;
    /**
     * Like childAtTop but with clickHeadExpandHeight added below the header; stays false when that
     * height is not positive.
     */
    private boolean expandClickable;
    private int touchSlop;
    private float downX;
    private float downY;
    private Context context;
    private boolean alphaEventSent;
    private int screenHeight;
    private int headerOffset; // the height of the custom header

    /**
     * While true, every measure pass jumps to maxScrollY, so the header stays hidden across
     * re-layouts.
     */
    private boolean hideHeaderOnInit = false;
    /**
     * True while scrollHeaderToTop's animation runs; computeScroll clears it once the Scroller
     * finishes.
     */
    private boolean headerAnimating;
    private boolean isHeaderHidden;


    public WMScrollableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public WMScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WMScrollableLayout(Context context) {
        super(context);
        init(context, null);
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public ScrollHelper getHelper() {
        return scrollHelper;
    }

    /**
     * Reads styled attribute index 0 as headerOffset (left at 0 without attrs or when absent), and
     * caches touch slop and fling limits from ViewConfiguration for dispatchTouchEvent.
     */
    public void init(Context context, AttributeSet attrs) {
        this.context = context;
        scrollHelper = new ScrollHelper();
        scroller = new Scroller(context);
        screenHeight = Utils.getScreenHeight(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (null != attrs) {
            TypedArray attribute = context.obtainStyledAttributes(attrs, StyleableAttrs.HomeTabViewStyleable.WMScrollableLayout);
            headerOffset = attribute.getDimensionPixelSize(0, 0);
            attribute.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int header_width_measure_spec = widthMeasureSpec;
        // Needs at least one child, since topView comes from getChildAt(0) in onFinishInflate.
        measureChildWithMargins(topView, header_width_measure_spec, 0, 0, 0);
        topViewHeight = topView.getMeasuredHeight();
        if(footerView != null) {
            measureChildWithMargins(footerView,header_width_measure_spec,0,0,0);
            footerHeight = footerView.getMeasuredHeight();
        }
        // Example: header 600px, footer 120px, 43dp = 129px at density 3, headerOffset 150 gives
        // maxScrollY 600 + 120 + 129 - 150 = 699.
        maxScrollY = topViewHeight + footerHeight + Utils.dip2px(getContext(),43) - headerOffset;
        if (hideHeaderOnInit) {
            scrollTo(0, maxScrollY);
            isHeaderHidden = true;
        }
        // Height grows by maxScrollY so that after scrolling fully up the lower children still
        // fill the visible area.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxScrollY, MeasureSpec.EXACTLY));
    }

    public void postSmoothCollapse(int timeInMills) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startCollapse();
            }
        }, timeInMills);
    }

    /**
     * Always marks collapsed, but only animates back to offset 0 over 900 ms and calls onCollapse
     * when the offset is negative.
     */
    private void startCollapse() {
        expanded = false;
        int scrollY = getScrollY();
        if (scrollY < 0) {
            scroller.startScroll(0, scrollY, 0, -scrollY, 900);
            postInvalidate();
            if (scrollListener != null) {
                scrollListener.onCollapse();
            }
        }
    }

    public void postSmoothExpand(int timeInMills, final int y, final int duration) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startExpand(y, duration);
            }
        }, timeInMills);
    }

    /**
     * Scrolls by -y from the current offset, so it ends at getScrollY() - y; the ACTION_UP path
     * passes height + currentScrollY so the end offset is -height.
     */
    private void startExpand(int y, int duration) {
        expanded = true;
        scroller.startScroll(0, getScrollY(), 0, -y, duration);
        postInvalidate();
        if (scrollListener != null) {
            scrollListener.onExpand();
        }
    }

    public void toggleExpand(int y) {
        if (isExpand()) {
            postSmoothCollapse(0);
        } else if(isHeaderHidden){
            isHeaderHidden = false;
            scrollHeaderToTop();
            postSmoothExpand(300, y, 900);
        }else {
            postSmoothExpand(0, y, 900);
        }
    }

    public boolean isExpand() {
        return expanded;
    }

    /**
     * The stored flag makes ACTION_MOVE skip all of this layout's own handling until the next
     * ACTION_DOWN resets it.
     */
    public void requestScrollableLayoutDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        this.disallowIntercept = disallowIntercept;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int getVelocity(int distance, int duration) {
        if (scroller == null) {
            return 0;
        }
        // On API 14+ the Scroller's live velocity is used; below that, remaining distance divided
        // by remaining time.
        return (sdkVersion >= 14) ? (int) scroller.getCurrVelocity() : (distance / duration);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            if (direction == DIRECTION.UP) {//手指向上滑动
                // Pinned at maxScrollY on an upward fling: the remaining distance and time go to
                // ScrollHelper.fling so the inner content continues the motion, and this Scroller
                // stops. Skipped while headerAnimating so the header animation is not diverted.
                if (isSticked() && !headerAnimating) {//scrollableLayout不能向上滚动，需要将剩余的速度传递给内层
                    int remain = scroller.getFinalY() - y;
                    int duration = remainingDuration(scroller.getDuration(), scroller.timePassed());
                    scrollHelper.fling(getVelocity(remain, duration), remain, duration);
                    scroller.forceFinished(true);
                    return;
                }
                scrollTo(0, y);
                invalidate();
            } else {//手指向下滑动
                // The offset moves only if the footer band is partly covered, the inner content is
                // at its top, the touch began near the header, the header is animating, or the
                // layout is pulled below 0; otherwise the step is dropped while the Scroller keeps
                // running.
                if (!isSticked() && !isTabCompleteVisible() || scrollHelper.isTop() || expandClickable || headerAnimating || currentScrollY < 0) {//scrollableLayout还没有滚动到maxY || 内层不可以滚动了
                    scrollTo(0, y);
                    invalidate();
                }
            }
            lastScrollY = y;
        } else {
            headerAnimating = false;
        }
    }

    /**
     * Caps at maxScrollY; when moving down from inside the footer band it stops at maxScrollY -
     * footerHeight instead of crossing it in one step. Example: max 699, footer 120, offset 650, y
     * = -100 ends at 579 rather than 550.
     */
    @Override
    public void scrollBy(int x, int y) {
        int maxScrollY = this.maxScrollY;
        int oldY = getScrollY();
        int newY = oldY + y;
        if (newY >= maxScrollY) {
            newY = maxScrollY;
        } else if(y < 0 && currentScrollY > maxScrollY - footerHeight && newY < maxScrollY - footerHeight) {
            newY = maxScrollY - footerHeight;
        }
        y = newY - oldY;
        super.scrollBy(x, y);
    }

    /**
     * Only the upper bound is clamped; a negative y passes through and reaches onScroll with a
     * negative ratio.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (y >= maxScrollY) {
            y = maxScrollY;
        }
        currentScrollY = y;
        if (scrollListener != null) {
            scrollListener.onScroll(currentScrollY, maxScrollY, (float) currentScrollY / maxScrollY);
        }
        super.scrollTo(x, y);
    }

    /**
     * Called on ACTION_DOWN so samples from a previous gesture do not affect this one's velocity.
     */
    private void resetVelocityTracker() {
        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    /**
     * Recreates the tracker if it was recycled on detach while a gesture continues.
     */
    private void initVelocityTracker() {
        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != velocityTracker) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void updateChildAtTop(int curY, int headViewHeight, int scrollY) {
        childAtTop = (curY + scrollY) <= headViewHeight;
    }

    private void updateExpandClickable(int curY, int headViewHeight, int scrollY) {
        if(clickHeadExpandHeight <= 0) {
            expandClickable = false;
            return;
        }
        expandClickable = (curY + scrollY) <= (headViewHeight+clickHeadExpandHeight);
    }

    private int clickHeadExpandHeight;
    public void setClickHeadExpand(int height){
        clickHeadExpandHeight = height;
    }

    private int remainingDuration(int duration, int timePassed) {
        return duration - timePassed;
    }

    private boolean disallowIntercept;
    private boolean isPullingPage;
    private boolean isVertical;
    private boolean isHorizontal;
    private boolean expanded;
    private boolean isScrollingVertical;
    /**
     * Runs before children see the event, so it can move the layout, claim the gesture, or rewrite
     * UP into CANCEL. dx and dy are measured from the ACTION_DOWN point, deltaX and deltaY from
     * the previous MOVE.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int dx = (int) Math.abs(x - downX);
        int dy = (int) Math.abs(y - downY);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Per-gesture flags start fresh; isHorizontal and isVertical are both true until
                // the first move beyond touch slop picks one.
                disallowIntercept = false;
                isHorizontal = true;
                isVertical = true;
                alphaEventSent = false;
                isScrollingVertical = false;
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                updateChildAtTop((int) y, topViewHeight, getScrollY());
                updateExpandClickable((int) y, topViewHeight, getScrollY());
                resetVelocityTracker();
                velocityTracker.addMovement(event);
                // A touch below the header stops any running fling; one on the header lets it
                // continue.
                if (!childAtTop) {
                    scroller.forceFinished(true);
                }
                // Lets the ViewPager intercept again after a block from the previous gesture.
                if(viewPager != null) {
                    viewPager.requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!disallowIntercept) {
                    initVelocityTracker();
                    velocityTracker.addMovement(event);
                    float deltaX = lastX - x;
                    float deltaY = lastY - y;
                    // Horizontal wins: on the ViewPager's first page ScrollHelper may claim the
                    // swipe as a page pull, and then this layout consumes the move and keeps the
                    // pager from intercepting.
                    if (dx > touchSlop && dx > dy) {
                        //竖直方向滑动距离小于水平方向，禁止竖直滑动
                        isHorizontal = true;
                        isVertical = false;
                        if (!isScrollingVertical && viewPager != null && viewPager.getCurrentItem() == 0) {
                            if (scrollHelper.interceptHorizontalScroll(deltaX)) {
                                isPullingPage = true;
                                viewPager.requestDisallowInterceptTouchEvent(true);
                                return true;
                            }
                        }
                        // Not claimed as a page pull: isScrollingVertical is set, which turns off
                        // both page pulling and this layout's own vertical scrolling for the rest
                        // of the gesture.
                        isPullingPage = false;
                        isScrollingVertical = true;
                    } else if (dy > touchSlop && dy > dx) {
                        //水平方向滑动距离小于竖直方向，允许竖直滑动
                        isHorizontal = false;
                        isVertical = true;
                        if (viewPager != null) {
                            viewPager.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    // Moves the layout when the inner content should not take the drag (not
                    // pinned, inner at top, or touch near header), or to cover and uncover the
                    // footer band; deltaY is positive when the finger moves up. The +0.5 then int
                    // cast rounds 2.6 to 3 but -2.6 to -2, since the cast truncates toward zero.
                    if (isVertical && dy > touchSlop && dy > dx && !isScrollingVertical
                            && ((!isSticked() || scrollHelper.isTop() || expandClickable) && (!(deltaY < 0) || isSticked() || scrollHelper.isTop()) || deltaY < 0 && !isTabCompleteVisible() || deltaY > 0 && isTabCompleteVisible())) {
                        //单方向滑动，让子view停留在顶部，由自己处理滑动
                        scrollBy(0, (int) (deltaY + .5));
                        // ACTIVITY_ALPHA is posted once per gesture; UP and CANCEL post
                        // ACTIVITY_NORMAL and clear the flag.
                        if (!alphaEventSent) {
                            alphaEventSent = true;
                            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                        }
                    }
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                alphaEventSent = false;
                isScrollingVertical = false;
                // A cancelled gesture always springs back from a pulled-down state.
                postSmoothCollapse(0);
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                // A vertical drag begun on the header returns the children's result here instead
                // of reaching the final dispatch.
                if (isVertical && childAtTop && (dx > touchSlop || dy > touchSlop)) {
                    action = event.getAction();
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    boolean res = super.dispatchTouchEvent(event);
                    event.setAction(action);
                    return res;
                }
                break;
            case MotionEvent.ACTION_UP:
                alphaEventSent = false;
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                // Released while pulled below the top: beyond 30% of screen height it expands to
                // offset -height, else springs back to 0. Example: screen 2000, header 500, 90dp =
                // 270 gives height 1230; offset -700 exceeds 600, so d = 700/1230*900 = 512 ms and
                // it scrolls by -530 to -1230.
                if(currentScrollY < 0) {
                    if(Math.abs(currentScrollY) > screenHeight * 0.3) {
                        int height = screenHeight - topViewHeight - Utils.dip2px(context,90);
                        int d = 900;
                        d = (int) (((float) Math.abs(currentScrollY) / (float) height) * d);
                        postSmoothExpand(0, height+currentScrollY,d);
                    } else {
                        postSmoothCollapse(0);
                    }
                    // Consumed unless a horizontal move set isScrollingVertical, in which case
                    // handling continues below.
                    if(!isScrollingVertical) {
                        return true;
                    }
                }
                isScrollingVertical = false;
                // A released page pull is reported as onHeaderClick instead of reaching children.
                if (isPullingPage && null != scrollListener) {
                    isPullingPage = false;
                    scrollListener.onHeaderClick();
                    return true;
                } else {
                    if (isVertical && dy > dx && dy > touchSlop) {
                        // Pixels per second, capped at the system maximum fling velocity.
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        float velocityY = -velocityTracker.getYVelocity();
                        //竖直方向的滚动速度永远为正，向上为正，向下为负
                        direction = velocityY > 0 ? DIRECTION.UP : DIRECTION.DOWN;
                        // Only the last branch flings this layout, between 0 and maxScrollY; the
                        // first two leave the motion to the inner content, and the third passes UP
                        // to the children before the handling below.
                        if (direction == DIRECTION.UP && isSticked()) {
                            //正向上滚动并且scrollableLayout不可滚动，上滑列表数据

                        } else if (direction == DIRECTION.DOWN && isTabCompleteVisible()) {
                            //向下滚动并且列表完全露出

                        } else if (direction == DIRECTION.DOWN && currentScrollY == 0) {
                            //向下滚动并且整体也不能再滚动了
                            super.dispatchTouchEvent(event);
                        } else {
                            //甩动scrollableLayout
                            scroller.fling(0, getScrollY(), 0, (int) velocityY, 0, 0, 0, maxScrollY);
                            scroller.computeScrollOffset();
                            lastScrollY = getScrollY();
                            invalidate();
                        }
                        // Touch below the header with the layout pinned or the footer band
                        // uncovered: UP goes through normally. Otherwise children get CANCEL
                        // instead of UP, so a drag on the header does not end as a click, and the
                        // original action is put back afterwards.
                        if (!childAtTop && (isSticked() || isTabCompleteVisible())) {
                            break;
                        } else {
                            action = event.getAction();
                            event.setAction(MotionEvent.ACTION_CANCEL);
                            boolean res = super.dispatchTouchEvent(event);
                            event.setAction(action);
                            return res;
                        }
                    }
                }
        }
        // Exceptions thrown while dispatching to children are logged and the event reported as
        // unhandled.
        try {
            return super.dispatchTouchEvent(event);
        }catch (Exception e) {
            ExceptionLogger.log(e);
            return false;
        }
    }

    /**
     * 是否吸附在顶部，只有吸附在顶部dd列表才会被上拉
     */
    public boolean isSticked() {
        return currentScrollY == maxScrollY;
    }

    /**
     * True while the footer band is not scrolled out; with no footer it holds at every offset
     * scrollTo allows.
     */
    public boolean isTabCompleteVisible() {
        return currentScrollY <=  maxScrollY - footerHeight;
    }

    public int getMaxY() {
        return maxScrollY;
    }

    /**
     * onScroll fires on every scrollTo with per = currentY / maxY; onHeaderClick after a released
     * page pull; onCollapse and onExpand when those animations start.
     */
    public interface ScrollListener {
        public void onScroll(int currentY, int maxY, float per);

        public void onHeaderClick();

        public void onCollapse();

        public void onExpand();
    }


    /**
     * Child order is fixed: index 0 is the header, index 2 the footer, which is null with fewer
     * than three children. The search runs from the last child, so the last direct ViewPager child
     * wins; deeper pagers are not found.
     */
    @Override
    protected void onFinishInflate() {
        topView = getChildAt(0);
        footerView = getChildAt(2);
        //look for a nested view pager
        for(int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if(child != null && child instanceof ViewPager) {
                viewPager = (ViewPager) child;
                break;
            }
        }
        super.onFinishInflate();
    }

    /**
     * Hides the header instantly
     */
    public void hideHeader() {
        // No animation; isHeaderHidden makes the next toggleExpand animate the header back before
        // expanding.
        scrollTo(0, maxScrollY);
        isHeaderHidden = true;
    }

    public void postSmoothExpandHeader(long delay) {
        postDelayed(new Runnable() {

            @Override
            public void run() {
                scrollHeaderToTop();

            }
        }, delay);
    }

    /**
     * Only when scrolled up: animates to 0 over 300 ms and sets headerAnimating so computeScroll
     * neither hands off to the inner list nor drops downward steps.
     */
    private void scrollHeaderToTop() {
        int scrollY = getScrollY();
        if (scrollY > 0) {
            headerAnimating = true;
            isHeaderHidden = false;
            scroller.startScroll(0, scrollY, 0, -scrollY, 300);
            postInvalidate();
        }
    }

    /**
     * Also false when pulled below the top.
     */
    public boolean isHeaderNonExpand() {
        return currentScrollY > 0;

    }

    /**
     * Takes effect on the next measure pass, so calling it before the first layout hides the
     * header from the start.
     */
    public void initHideHeader(boolean hide) {
        this.hideHeaderOnInit = hide;
    }
}
