/*
 * Lays out a header, tabs, content, a toolbar/sticky child and a footer in one vertical column
 * that scrolls as a whole, and hands leftover drag and fling motion to the inner scrolling content
 * through a ScrollDecider. onMeasure computes maxScrollOffset and makes the view that much taller
 * than its parent. Most moves then go through scrollTo, which clamps to that bound, records
 * scrollOffset and reports progress to the listener. dispatchTouchEvent decides for each gesture
 * whether the layout scrolls, a ViewPager drag is claimed, or children get the event, and
 * computeScroll continues flings and animations from the shared Scroller. Pulling past the top
 * leaves a negative scroll, which the release either animates back to 0 or extends further.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.rallavik.shopmenu.R;

import de.greenrobot.event.EventBus;

/**
 * 外卖ScrollableLayout
 */
public class WMScrollableLayout extends LinearLayout {
    /**
     * 用户手指拖动方向
     */
    enum DIRECTION {
        /**
         * UP means the finger was moving upward at release, so the layout heads toward larger
         * offsets.
         */
        UP, DOWN
    }

    /**
     * Child 3 is assigned to both toolbarView and stickyView in onFinishInflate.
     */
    private View headerView, tabsView, contentView, toolbarView;

    private View footerView;

    // 用户手指放在的位置
    private float lastTouchX;
    private float lastTouchY;

    // 用户按下的手指放在的位置
    private float touchDownX;
    private float touchDownY;

    // 触发移动事件的最短距离，如果小于这个距离就不触发移动控件。
    private int touchSlop;
    private int maxFlingVelocity;

    /**
     * True while the current gesture may scroll this layout vertically; a horizontal drag past
     * touchSlop clears it, and a vertical drag sets it again only when the content is at its top.
     */
    private boolean dragPossible;
    // 是否正在回滚到顶部
    private boolean settling;
    /**
     * While true, MOVE handling is skipped; it is set through setDisallowIntercept and reset on
     * every ACTION_DOWN.
     */
    private boolean disallowIntercept;
    /**
     * Set when this layout claims a horizontal drag on the first pager page; the next ACTION_UP
     * then reports onDragEnd.
     */
    private boolean viewPagerDragging;
    /**
     * Keeps the ACTIVITY_ALPHA event to at most one post per drag; it also decides whether
     * ACTION_UP sends the children a cancel.
     */
    private boolean alphaSent;
    private VelocityTracker velocityTracker;
    private DIRECTION scrollDirection;

    /**
     * Last y given to scrollTo or scrollToOffset; it is negative while the layout is pulled past
     * the top.
     */
    private int scrollOffset;
    /**
     * Largest allowed scroll y, recomputed on every onMeasure.
     */
    private int maxScrollOffset;

    private Scroller scroller;
    private ViewPager viewPager;

    /**
     * Milliseconds for the return-to-top animation, and the base for proportional expand
     * durations.
     */
    private static final int SCROLL_DURATION = 900;
    /**
     * Set once a horizontal drag is not claimed for the pager; vertical scrolling is then skipped
     * until the gesture ends.
     */
    private boolean horizontalScroll;
    private ScrollableLayoutListener scrollListener;
    private ScrollDecider scrollDecider;
    //为true时每次测量后滚动到最大偏移位置
    private boolean pendingScrollToBottom = false;

    private int headerHeight;

    /**
     * In dp; it is converted with WMUtils.dip2px and added to the scroll range.
     */
    private static final int returnTopButtonHeight = 6;
    private int toolbarHeight;
    private int tabsHeight;
    private int stickyHeight;
    private int contentHeight;
    private int footerHeight;
    private int titleBarHeight;
    /**
     * Extra pixels below the header that count as tab area for touchInTab; a value of 0 or less
     * turns the tab check off.
     */
    private int clickHeadExpand;

    private boolean touchInHeader;
    private boolean touchInTab;
    private View stickyView;

    /**
     * True from smoothScrollBy until scrollBackToTop clears it.
     */
    private boolean animating;

    /**
     * Set when the layout was jumped to maxScrollOffset; smoothExpand then first scrolls back
     * toward 0.
     */
    private boolean pinnedToBottom;

    public WMScrollableLayout(Context context) {
        this(context, null);
    }

    public WMScrollableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WMScrollableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init runs here, so the Scroller and the decider exist before any touch or measure pass.
        init(context);
    }

    /**
     * 初始化命令
     */
    public void init(Context context) {
        scrollDecider = new ScrollDecider();
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        // When a subclass returns true, the status bar height is added to the title bar height
        // that is subtracted from the scroll range.
        if (isStatusBarOverlay()) {
            titleBarHeight = (int) (getContext().getResources().getDimension(R.dimen.shop_menu_title_bar_height) + Utils.getStatusBarHeight(getContext()));
        } else {
            titleBarHeight = (int) getContext().getResources().getDimension(R.dimen.shop_menu_title_bar_height);
        }
    }

    protected boolean isStatusBarOverlay() {
        return false;
    }

    @Override
    protected void onFinishInflate() {
        // Children are taken by fixed index, and getChildAt returns null past the child count.
        // Tabs, content, toolbar and footer can therefore be absent, but onMeasure measures the
        // header without a null check.
        headerView = getChildAt(0);
        tabsView = getChildAt(1);
        contentView = getChildAt(2);
        footerView = getChildAt(4);
        toolbarView = getChildAt(3);
        stickyView = getChildAt(3);


        // The scan starts from the last child, so the highest-indexed direct ViewPager is chosen.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View v = getChildAt(i);
            if (v instanceof ViewPager) {
                viewPager = (ViewPager) v;
                break;
            }
        }
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured here only to learn their heights; the final layout comes from
        // super.onMeasure below.
        measureChildWithMargins(headerView, widthMeasureSpec, 0, 0, 0);
        headerHeight = headerView.getMeasuredHeight();


        if (toolbarView != null && toolbarView.getVisibility() == View.VISIBLE) {
            measureChildWithMargins(toolbarView, widthMeasureSpec, 0, 0, 0);
            toolbarHeight = toolbarView.getMeasuredHeight();
        } else {
            toolbarHeight = 0;
        }

        // Unlike the toolbar and tabs, the sticky and content heights are kept even when those
        // views are hidden, and they keep their previous value if the child is absent.
        if (stickyView != null) {
            measureChildWithMargins(stickyView, widthMeasureSpec, 0, 0, 0);
            stickyHeight = stickyView.getMeasuredHeight();
        }

        if (contentView != null) {
            measureChildWithMargins(contentView, widthMeasureSpec, 0, 0, 0);
            contentHeight = contentView.getMeasuredHeight();
        }

        if (tabsView != null && tabsView.getVisibility() == View.VISIBLE) {
            measureChildWithMargins(tabsView, widthMeasureSpec, 0, 0, 0);
            tabsHeight = tabsView.getMeasuredHeight();
        } else {
            tabsHeight = 0;
        }

        if (footerView != null && footerView.getVisibility() == View.VISIBLE) {
            measureChildWithMargins(footerView, widthMeasureSpec, 0, 0, 0);
            footerHeight = footerView.getMeasuredHeight();
        } else {
            footerHeight = 0;
        }

        // Heights of tabs, toolbar and footer count as 0 while not visible. E.g. header 600, content 400, 6
        // dp = 18 px, title bar 150, tabs 100, others 0: 600 + 400 + 18 - 150 + 100 = 968.
        maxScrollOffset = headerHeight + toolbarHeight + contentHeight + WMUtils.dip2px(getContext(), returnTopButtonHeight) - titleBarHeight + tabsHeight + footerHeight;

        // This runs on every measure while the flag stays set, so the layout is pinned to the
        // bottom again on each pass.
        if (pendingScrollToBottom) {
            scrollTo(0, maxScrollOffset);
            pinnedToBottom = true;
        }

        // The layout is made taller than its parent by the whole scroll range, so the lower
        // children still fill the viewport when fully scrolled; e.g. a 1920 px parent with
        // maxScrollOffset 968 gives an exact height of 2888.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec) + maxScrollOffset, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public void setPendingScrollToBottom(boolean pendingScrollToBottom) {
        this.pendingScrollToBottom = pendingScrollToBottom;
    }

    /**
     * Scrolls back to top with a delay.
     *
     * @param delay {@link Runnable#run()} will be executed after the specified delay.
     */
    public void scrollBackDelayed(int delay) {
        // The runnable goes through the view's message queue, so even a delay of 0 runs after the
        // current event has been handled.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollBackToTop();
            }
        }, delay);
    }

    private void scrollBackToTop() {
        animating = false;
        int height = getScrollY();
        // Only a pull past the top (a negative scroll) is animated back; otherwise nothing moves,
        // though animating is still cleared.
        if (height < 0) {
            scroller.startScroll(0, height, 0, -height, SCROLL_DURATION);
            postInvalidate();
            if (scrollListener != null) {
                scrollListener.onScrollBackStart();
            }
        }
    }

    /**
     * Scrolls by the given delta y with a delay.
     *
     * @param delayInMillis      {@link Runnable#run()} will be executed after the specified delay.
     * @param desiredToastOffset distance scrolled towards the top
     * @param animDuration       duration of the scrolling in millisecond
     */
    public void smoothScrollByDelayed(int delayInMillis, final int desiredToastOffset, final int animDuration) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScrollBy(desiredToastOffset, animDuration);
            }
        }, delayInMillis);
    }

    /**
     * Do not call this method directly.
     * Use {@link #smoothScrollByDelayed(int, int, int)} instead.
     */
    private void smoothScrollBy(int desiredToastOffset, int animDuration) {
        animating = true;
        // A positive desiredToastOffset lowers the scroll y, moving the content downward; e.g.
        // starting from 0 with 300, the animation ends at -300.
        scroller.startScroll(0, getScrollY(), 0, -desiredToastOffset, animDuration);
        postInvalidate();
        if (scrollListener != null) {
            scrollListener.onScrollAnimationStart();
        }
    }

    /**
     * Smoothly expands the scrolling panel
     */
    public void smoothExpand(int desiredToastOffset) {
        // While a smoothScrollBy animation is marked active, a second expand returns the layout to
        // the top instead.
        if (isAnimating()) {
            scrollBackDelayed(0);
            return;
        }
        // Both branches post the same expand scroll; the pinned case first clears the flag and
        // starts the 300 ms settle toward 0.
        if (pinnedToBottom) {
            pinnedToBottom = false;
            restoreScrollToTop();
            smoothScrollByDelayed(0, desiredToastOffset, SCROLL_DURATION);
        } else {
            smoothScrollByDelayed(0, desiredToastOffset, SCROLL_DURATION);
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setDisallowIntercept(boolean disable) {
        // The flag is stored as well because dispatchTouchEvent checks it on every MOVE, and
        // ACTION_DOWN resets it.
        super.requestDisallowInterceptTouchEvent(disable);
        disallowIntercept = disable;
    }

    private int getCurrentVelocity() {
        if (scroller == null) {
            return 0;
        }
        return (int) scroller.getCurrVelocity();
    }

    public void computeScroll() {
        // The framework calls this while drawing; each step applies the Scroller's position and
        // invalidates to request the next frame until the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            int currentY = scroller.getCurrY();
            if (scrollDirection == DIRECTION.UP) {
                // Once the layout reaches its end while moving up, the remaining distance and time
                // go to the content through flingContent and this Scroller stops. For example,
                // final y 1200, current 968, duration 900 and 500 ms elapsed hand over 232 px and
                // 400 ms. settling skips this branch so the 300 ms return keeps running.
                if (isFullyScrolled() && !settling) {
                    int distance = difference(scroller.getFinalY(), currentY);
                    int duration = difference(scroller.getDuration(), scroller.timePassed());
                    scrollDecider.flingContent(getCurrentVelocity(), distance, duration);
                    scroller.forceFinished(true);
                } else {
                    scrollTo(0, currentY);
                    invalidate();
                }

            } else {
                // Moving down, the layout follows the Scroller in any of these cases: not fully
                // scrolled and at or above the sticky point, content at its top, touch begun in
                // the tab area, settling, or overscrolled. Otherwise the fling stops here.
                if ((!isFullyScrolled() && isAtStickyPoint()) || scrollDecider.isContentAtTop() || touchInTab || settling || scrollOffset < 0) {
                    scrollTo(0, currentY);
                    invalidate();
                } else {
                    scroller.forceFinished(true);
                }
            }
        } else {
            // A finished Scroller ends any settle started by restoreScrollToTop.
            settling = false;
        }
    }

    /**
     * View.scrollBy calls scrollTo, so the override below still records scrollOffset and notifies
     * the listener.
     */
    public void scrollBy(int x, int y) {
        int scrollY = getScrollY();
        int newY = scrollY + y;
        if (newY >= maxScrollOffset) {
            newY = maxScrollOffset;
        } else if (y < 0) {
            // An upward pull that starts inside the sticky band stops at its edge first; e.g. max
            // 968, sticky 100, offset 968 and y -200 give newY 768, which becomes 868.
            if (scrollOffset > maxScrollOffset - stickyHeight && newY < maxScrollOffset - stickyHeight) {
                newY = maxScrollOffset - stickyHeight;
            }
        }
        super.scrollBy(x, difference(newY, scrollY));
    }

    public void scrollToOffset(int offset) {
        // This is the same sum as maxScrollOffset, with offset in place of the header height.
        int y = toolbarHeight + offset + contentHeight + WMUtils.dip2px(getContext(), returnTopButtonHeight) - titleBarHeight + tabsHeight + footerHeight;
        // The platform scrollTo is called directly, so this class's clamp to maxScrollOffset is
        // not applied here.
        super.scrollTo(0, y);
        scrollOffset = y;

        if (scrollListener != null) {
            scrollListener.onScrollProgress(y, maxScrollOffset, (float) y / (maxScrollOffset - toolbarHeight));
        }
    }

    public void scrollTo(int x, int y) {
        // Only the upper bound is clamped; a negative y is kept as an overscroll past the top.
        if (y >= maxScrollOffset) {
            y = maxScrollOffset;
        }
        scrollOffset = y;
        if (scrollListener != null) {
            // Progress is y divided by the range without the toolbar; e.g. y 484, max 968 and
            // toolbar 0 give 0.5.
            scrollListener.onScrollProgress(y, maxScrollOffset, (float) y / (maxScrollOffset - toolbarHeight));
        }
        super.scrollTo(x, y);
    }

    /**
     * Called on ACTION_DOWN so velocity from an earlier gesture does not carry into this one.
     */
    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The tracker is a pooled object; recycling returns it, and nulling the field makes the
        // next gesture obtain a fresh one.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void updateHeaderTouchState(int y, int height, int scrollY) {
        // y is relative to the view, so adding scrollY gives the content position; e.g. y 200 with
        // scrollY 500 gives 700, which lies outside a 600 px header.
        touchInHeader = y + scrollY <= height;
    }

    private void updateTabTouchState(int y, int height, int scrollY) {
        if (clickHeadExpand <= 0) {
            touchInTab = false;
            return;
        }
        // Same test as the header check, with the header extended by clickHeadExpand pixels.
        touchInTab = (y + scrollY) <= (clickHeadExpand + height);
    }

    public void setClickHeadExpand(int clickHeadExpand) {
        this.clickHeadExpand = clickHeadExpand;
    }

    private int difference(int minuend, int subtrahend) {
        return minuend - subtrahend;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // getAction() keeps the pointer-index bits, so secondary-pointer events match none of the
        // cases and fall through to the normal child dispatch.
        int action = ev.getAction();
        float currentY = ev.getY();
        float currentX = ev.getX();

        // These distances are measured from the previous ACTION_DOWN; on ACTION_DOWN itself they
        // use the old values and are not read.
        final float dY = currentY - touchDownY;
        int ax = ((int) Math.abs(currentX - touchDownX));
        int ay = (int) Math.abs(currentY - touchDownY);


        final int dyInt = (int) dY;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                disallowIntercept = false;
                dragPossible = true;
                alphaSent = false;
                horizontalScroll = false;
                touchDownX = currentX;
                touchDownY = currentY;
                lastTouchX = currentX;
                lastTouchY = currentY;
                updateHeaderTouchState((int) currentY, headerHeight, this.getScrollY());
                updateTabTouchState((int) currentY, headerHeight, this.getScrollY());
                resetVelocityTracker();
                velocityTracker.addMovement(ev);
                // A touch below the header stops any running fling or animation at once; a touch
                // in the header lets it continue.
                if (!touchInHeader) {
                    scroller.forceFinished(true);
                }
                if (viewPager != null) {
                    viewPager.requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!disallowIntercept) {
                    ensureVelocityTracker();
                    velocityTracker.addMovement(ev);
                    float deltaX0 = lastTouchX - currentX;
                    float deltaY0 = lastTouchY - currentY;
                    // A horizontal drag past touchSlop ends vertical dragging for now. On the
                    // first pager page, if the decider wants the drag and the finger is at or
                    // below the pager's top on screen, this layout consumes the event without
                    // passing it to children.
                    if (ax > touchSlop && ax > ay) {
                        dragPossible = false;
                        if (!horizontalScroll && viewPager != null && viewPager.getCurrentItem() == 0 && scrollDecider.interceptHorizontalDrag(deltaX0)) {
                            int top = Utils.findViewTopOnScreen(viewPager);
                            if (top <= ev.getRawY()) {
                                viewPagerDragging = true;
                                viewPager.requestDisallowInterceptTouchEvent(true);
                                return true;
                            }
                        } else {
                            viewPagerDragging = false;
                            horizontalScroll = true;
                        }
                    } else if (ay > touchSlop && ay > ax) {
                        // A vertical drag sets dragPossible again only while the content is at its
                        // top, and then stops the pager from intercepting.
                        if (scrollDecider.isContentAtTop()) {
                            dragPossible = true;
                            if (viewPager != null) {
                                viewPager.requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }
                    // The layout scrolls when it is not yet at its end, when the content is at its
                    // top, or when the touch began in the tab area. A downward finger move
                    // (negative deltaY0) also needs the layout at its end or the content at its
                    // top.
                    if (dragPossible && ay > touchSlop && ay > ax && !horizontalScroll && (!isFullyScrolled() || scrollDecider.isContentAtTop() || touchInTab)
                            && (!(deltaY0 < 0) || isFullyScrolled() || scrollDecider.isContentAtTop())) {
                        int top = Utils.findViewTopOnScreen(stickyView);
                        // touchDownY plus the screen offset (getRawY minus getY) places the down
                        // point on screen. An upward drag (dyInt below 0) that began above the
                        // sticky view's top does not move the layout.
                        if (!(top > touchDownY + ev.getRawY() - currentY) || dyInt >= 0) {
                            // Adding 0.5 and then truncating rounds toward positive values; e.g.
                            // 3.4 gives 3 and -3.4 gives -2.
                            scrollBy(0, (int) (deltaY0 + 0.5));
                        }
                        if (!alphaSent) {
                            alphaSent = true;
                            EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                        }

                    }
                    lastTouchX = currentX;
                    lastTouchY = currentY;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture clears its flags, animates any overscroll back and restores
                // the activity state. A header drag past touchSlop is still passed to children as
                // a cancel.
                alphaSent = false;
                horizontalScroll = false;
                scrollBackDelayed(0);
                EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                if (dragPossible && touchInHeader && (ax > touchSlop || ay > touchSlop)) {
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    boolean ret = super.dispatchTouchEvent(ev);
                    ev.setAction(action);
                    return ret;
                }
                break;
            case MotionEvent.ACTION_UP:
                EventBus.getDefault().e(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                // On release while pulled past the top, a pull beyond 30% of the viewport is
                // extended by getScrollRange with a proportional duration; otherwise it springs
                // back. For example, offset -400, viewport 1000 and header 600 give range 200 and
                // a duration of 400 / 200 * 900 = 1800 ms.
                if (scrollOffset < 0) {
                    if (Math.abs(scrollOffset) > getViewportHeight() * 0.3) {
                        int range = getScrollRange();
                        smoothScrollByDelayed(0, range, (int) ((float) Math.abs(scrollOffset) / range * SCROLL_DURATION));
                    } else {
                        scrollBackDelayed(0);
                    }

                    // Unless the gesture turned horizontal, the release is consumed and the
                    // children never see it.
                    if (!horizontalScroll) {
                        return true;
                    }
                }
                horizontalScroll = false;

                // viewPagerDragging is cleared here only when a listener is set.
                if (viewPagerDragging && scrollListener != null) {
                    viewPagerDragging = false;
                    scrollListener.onDragEnd();
                    return true;
                }
                if (dragPossible && ay > touchSlop && ay > ax) {
                    // Velocity is in pixels per second, capped at maxFlingVelocity, and negated so
                    // that a positive value means the finger moved up.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float yVelocity = -velocityTracker.getYVelocity();
                    scrollDirection = yVelocity > 0 ? DIRECTION.UP : DIRECTION.DOWN;
                    // An upward release at full scroll, or a downward one at or above the sticky
                    // point, is left to the children. The exception is a downward release after an
                    // upward finger move or with the content at its top: that flings this layout
                    // and sends the children a cancel.
                    if (scrollDirection == DIRECTION.UP && isFullyScrolled() || scrollDirection == DIRECTION.DOWN && isAtStickyPoint()) {
                        // 向下甩动时由本布局继续滚动，并向子View发送取消事件
                        if (scrollDirection == DIRECTION.DOWN && (dyInt < 0 || scrollDecider.isContentAtTop())) {
                            int scrollX = getScrollX();
                            int scrollY = getScrollY();
                            // The fling may range from 0 to the measured height, and scrollTo then
                            // clamps the result to maxScrollOffset; computeScrollOffset takes the
                            // first step before invalidate.
                            scroller.fling(scrollX, scrollY, 0, (int) yVelocity, 0, 0, 0, getMeasuredHeight());
                            scroller.computeScrollOffset();
                            invalidate();


                            action = ev.getAction();
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            boolean ret = super.dispatchTouchEvent(ev);
                            ev.setAction(action);
                            return ret;
                        }
                        break;
                    } else if (scrollDirection == DIRECTION.DOWN && scrollOffset == 0) {
                        // At the very top, a downward release reaches the children here.
                        super.dispatchTouchEvent(ev);

                    } else {
                        // In all other cases the layout flings only if the gesture began below the
                        // sticky view's top on screen.
                        int top = Utils.findViewTopOnScreen(stickyView);
                        if (top < touchDownY + ev.getRawY() - currentY) {
                            int x = getScrollX();
                            int y = getScrollY();


                            scroller.fling(x, y, 0, (int) yVelocity, 0, 0, 0, getMeasuredHeight());
                            scroller.computeScrollOffset();
                            invalidate();
                        }


                    }
                    // Outside the header, with the layout at full scroll or the sticky point,
                    // children get a cancel only when this drag posted the alpha event. In every
                    // other case they get a cancel instead of the release.
                    if (!touchInHeader && (isFullyScrolled() || isAtStickyPoint())) {
                        if (alphaSent) {
                            alphaSent = false;
                            action = ev.getAction();
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            boolean ret = super.dispatchTouchEvent(ev);
                            ev.setAction(action);
                            return ret;
                        } else {
                            alphaSent = false;
                        }
                    } else {
                        action = ev.getAction();
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        boolean ret = super.dispatchTouchEvent(ev);
                        ev.setAction(action);
                        return ret;
                    }
                }
                break;
        }

        boolean ret = false;
        try {
            // An exception thrown by a child during dispatch is printed, and the event is reported
            // as unhandled.
            ret = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int getScrollRange() {
        // The range is the current offset plus the listener's header height, or plus the viewport
        // height without a listener; getViewportHeight falls back to the real screen height.
        if (scrollListener != null) {
            return scrollOffset + scrollListener.getHeaderHeight();
        } else {
            return scrollOffset + getViewportHeight();
        }
    }

    private int getViewportHeight() {
        if (scrollListener != null) {
            return scrollListener.getViewportHeight();
        } else {
            return WMUtils.getRealScreenHeight(getContext().getApplicationContext());
        }
    }

    public boolean isFullyScrolled() {
        // True only at the exact bound, which scrollTo and scrollBy clamp to.
        return scrollOffset == maxScrollOffset;
    }

    public boolean isAtStickyPoint() {
        // True at the sticky edge and anywhere above it, negative offsets included; e.g. with max
        // 968 and sticky 100, any offset up to 868.
        return (scrollOffset <= maxScrollOffset - stickyHeight);
    }

    public void scrollToBottom() {
        scrollTo(0, maxScrollOffset);
        pinnedToBottom = true;
    }

    private void restoreScrollToTop() {
        int y = getScrollY();
        if (y > 0) {
            // settling keeps computeScroll moving in either direction and blocks the content
            // handoff until this 300 ms return ends.
            settling = true;
            pinnedToBottom = false;
            scroller.startScroll(0, y, 0, -y, 300);
            postInvalidate();
        }
    }

    public boolean isScrolled() {
        // An overscroll above the top (a negative offset) counts as not scrolled.
        return scrollOffset > 0;
    }

    public void setOnScrollListener(ScrollableLayoutListener scrollableLayoutListener) {
        scrollListener = scrollableLayoutListener;
    }

    public ScrollDecider getScrollDecider() {
        return scrollDecider;
    }

    /**
     * Implemented by the host to follow scroll progress and animations, and to supply the viewport
     * and header heights used on release.
     */
    public interface ScrollableLayoutListener {
        void onScrollAnimationStart();

        void onScrollProgress(int scrollOffset, int maxScrollRange, float progress);

        void onScrollBackStart();

        void onDragEnd();

        int getViewportHeight();

        int getHeaderHeight();
    }
}
