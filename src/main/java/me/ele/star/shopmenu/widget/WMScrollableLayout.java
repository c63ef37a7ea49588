/*
 * Lays out a vertical stack of header children above a ViewPager and scrolls the whole layout
 * itself. The scroll offset runs from a pulled-down negative value up to maxScrollY, where only
 * the title bar is left above the pager. onMeasure derives maxScrollY from the measured header
 * children and makes the layout taller by that amount. dispatchTouchEvent turns vertical drags
 * into scrollBy calls, and turns releases into Scroller flings or expand and settle animations,
 * which computeScroll plays back frame by frame. Every offset change goes through scrollTo, which
 * keeps currentScrollY in step and reports progress to the OnScrollListener.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import de.greenrobot.event.EventBus;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class WMScrollableLayout extends LinearLayout {
    /**
     * Duration in milliseconds for settle and expand animations and the base of the expand
     * duration on release; collapseSmooth uses its own 300 ms.
     */
    public static final int ANIM_DURATION = 900;
    public int headerHeight;
    public int secondaryHeight;
    public int tertiaryHeight;
    public int quaternaryHeight;
    public int quinaryHeight;
    public int stickyHeight;

    /**
     * Largest scroll offset, recomputed on each measure; scrollTo and scrollBy clamp to it, but
     * negative offsets are not clamped.
     */
    public int maxScrollY;
    public ViewPager viewPager;
    public View headerView;
    public View secondaryView;
    public View tertiaryView;
    public View quaternaryView;
    public View stickyView;
    public View quinaryView;
    /**
     * While true, each measure pins the layout at maxScrollY; any ACTION_DOWN clears it.
     */
    public boolean autoScrollOnMeasure = false;
    public OnScrollListener scrollListener;
    public ScrollHelper scrollDelegate;
    public Scroller scroller;
    public DIRECTION direction;
    public boolean isTracking;
    public boolean isDragging;
    public boolean isPagerDragging;
    public boolean disallowIntercept;
    public float lastX;
    public float lastY;
    public float downY;
    public float downX;
    public int touchSlop;
    public int maxFlingVelocity;
    public VelocityTracker velocityTracker;
    /**
     * Mirror of getScrollY kept by scrollTo and scrollToProgress; negative while the layout is
     * pulled down past its top.
     */
    public int currentScrollY;

    /**
     * Extra height below the header in which a touch still counts as a pager touch; 0 or less
     * turns that region off.
     */
    public int clickHeadExpandHeight;
    public int titleBarHeight;
    /**
     * True from animateExpand until settleOverscroll; expandOrCollapse reads it to decide between
     * settling back and expanding.
     */
    public boolean isAnimating;

    /**
     * Set when the layout is pinned at maxScrollY by expandFully or auto-scroll on measure;
     * expandOrCollapse collapses first when it is set.
     */
    public boolean scrolledToEnd;
    public boolean isTouchInHeader;
    public boolean isTouchInPager;
    /**
     * Set by a horizontal drag that ScrollHelper accepts on the first pager page; ACTION_UP then
     * reports onPullRelease instead of flinging.
     */
    public boolean isPullRefresh;
    /**
     * Set by collapseSmooth so computeScroll lets the downward scroll run and skips the fling
     * handoff; cleared once the scroller finishes.
     */
    public boolean isSettling;

    public WMScrollableLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Every constructor ends here, so initView runs exactly once per instance, before
        // inflation.
        initView(context);
    }

    public WMScrollableLayout(Context context) {
        this(context, null);
    }

    public WMScrollableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Returns false here; a subclass returning true makes initView add the status bar height to
     * titleBarHeight, which lowers maxScrollY by the same amount.
     */
    public boolean useStatusBarOffset() {
        return false;
    }

    public void initView(Context context){
        scrollDelegate = new ScrollHelper();
        scroller = new Scroller(context);
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // Drags shorter than touchSlop are treated as taps, and fling velocities are capped at
        // maxFlingVelocity when computed on release.
        touchSlop = viewConfiguration.getScaledTouchSlop();
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        if (useStatusBarOffset()) {
            titleBarHeight = (int)(getContext().getResources().
                    getDimension(ShopMenuResources.DimenRes2.shop_menu_title_bar_height) + Utils.getStatusBarHeight(getContext()));
        } else {
            titleBarHeight = (int)getContext().getResources().
                    getDimension(ShopMenuResources.DimenRes2.shop_menu_title_bar_height);
        }
    }

    @Override
    public void onFinishInflate() {
        headerView = getChildAt(0);
        secondaryView = getChildAt(1);
        tertiaryView = getChildAt(2);
        quaternaryView = getChildAt(3);
        quinaryView = getChildAt(4);
        // stickyView takes the same child at index 3 as quaternaryView, so stickyHeight is that
        // child's height whether or not it is visible.
        stickyView = getChildAt(3);
        // The search runs from the last child back, so the last ViewPager child becomes the pager;
        // viewPager stays null without one, and the touch code checks for that.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child instanceof ViewPager) {
                viewPager = (ViewPager)child;
                break;
            }
        }
        super.onFinishInflate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the header children are measured here, with no height used, because their heights
        // are needed to compute maxScrollY before the real measure pass. headerView must exist or
        // this throws.
        measureChildWithMargins(headerView, widthMeasureSpec, 0, 0, 0);
        headerHeight = headerView.getMeasuredHeight();

        if (quaternaryView != null && quaternaryView.getVisibility() == View.VISIBLE) {
            measureChildWithMargins(quaternaryView, widthMeasureSpec, 0, 0, 0);
            quaternaryHeight = quaternaryView.getMeasuredHeight();
        } else {
            quaternaryHeight = 0;
        }

        if (stickyView != null) {
            measureChildWithMargins(stickyView, widthMeasureSpec, 0, 0, 0);
            stickyHeight = stickyView.getMeasuredHeight();
        }

        if (tertiaryView != null) {
            measureChildWithMargins(tertiaryView, widthMeasureSpec, 0, 0, 0);
            tertiaryHeight = tertiaryView.getMeasuredHeight();
        }

        if (secondaryView != null && secondaryView.getVisibility() == View.VISIBLE) {
            measureChildWithMargins(secondaryView, widthMeasureSpec, 0, 0, 0);
            secondaryHeight = secondaryView.getMeasuredHeight();
        } else {
            secondaryHeight = 0;
        }

        if (quinaryView != null && quinaryView.getVisibility() == View.VISIBLE) {
            measureChildWithMargins(quinaryView, widthMeasureSpec, 0, 0, 0);
            quinaryHeight = quinaryView.getMeasuredHeight();
        } else {
            quinaryHeight = 0;
        }
        // The header part may scroll away until only the title bar remains (none of a header shorter than it)
        maxScrollY = Math.max(0, headerHeight + quaternaryHeight +
                tertiaryHeight + CommonUtils.dipToPx(getContext(),6.0F) - titleBarHeight + secondaryHeight + quinaryHeight);
        
        if (autoScrollOnMeasure) {
            scrollTo(0, maxScrollY);
            scrolledToEnd = true;
        } else if (currentScrollY > maxScrollY) {
            // a header that got shorter (a line of it gone) leaves the layout at its new end
            scrollTo(0, maxScrollY);
        }
        // The layout is measured taller than its parent by maxScrollY, so once the header is
        // scrolled away the pager still fills the full height; with a 1920 px parent and
        // maxScrollY 498 the exact height is 2418.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxScrollY, MeasureSpec.EXACTLY));
    }

    public void setAutoScrollOnMeasure(boolean autoScroll) {
        this.autoScrollOnMeasure = autoScroll;
    }

    public void settleOverscrollDelayed(final int delayMillis) {
        postDelayed(new Runnable() {
            public void run() {
                // Runs on the UI thread after the delay; with 0 it runs on the next pass of the
                // message queue, after the current event finishes.
                settleOverscroll();
            }
        }, delayMillis);
    }

    private void settleOverscroll() {
        isAnimating = false;
        final int settleDistance = getScrollY();
        // Only a pulled-down (negative) offset is animated back to 0; at 0 or above nothing
        // happens, but isAnimating is still cleared.
        if (settleDistance < 0) {
            scroller.startScroll(0, settleDistance, 0, -settleDistance, ANIM_DURATION);
            postInvalidate();
            if (scrollListener != null) {
                scrollListener.onCollapseStart();
            }
        }
    }

    public void animateExpandDelayed(final int delayMillis,final int distance,final int duration) {
        postDelayed(new Runnable() {
            public void run() {
                animateExpand(distance, duration);
            }
        }, delayMillis);
    }

    private void animateExpand(int distance,int duration) {
        isAnimating = true;
        // A negative dy scrolls further down, so the layout moves past its top by distance;
        // computeScroll applies each frame because the scroll keeps going while currentScrollY is
        // negative.
        scroller.startScroll(0, getScrollY(), 0, -distance, duration);
        postInvalidate();
        if (scrollListener != null) {
            scrollListener.onExpandStart();
        }
    }

    public void expandOrCollapse(int distance){
        // A second call while expanded settles back to the top instead of expanding again.
        if(isAnimating()){
            settleOverscrollDelayed(0);
            return;
        }
        if(scrolledToEnd){
            scrolledToEnd = false;
            collapseSmooth();
            animateExpandDelayed(0,distance,ANIM_DURATION);
        }else{
            animateExpandDelayed(0,distance,ANIM_DURATION);
        }
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public void setDisallowIntercept(boolean disallowIntercept) {
        // Also sets the flag that makes ACTION_MOVE skip all scrolling until the next ACTION_DOWN
        // resets it.
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        this.disallowIntercept = disallowIntercept;
    }

    private int getCurrentVelocity() {
        if (scroller != null) {
            return (int) scroller.getCurrVelocity();
        } else {
            return 0;
        }
    }

	/**
	 * Upward: once the header is fully scrolled away, the remaining distance and time go to
	 * scrollDelegate.fling so the inner content carries on the fling. That handoff is skipped
	 * while collapseSmooth runs.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			final int currY = scroller.getCurrY();
			if (direction == DIRECTION.UP) {
				// A collapse in progress (isSettling) keeps scrolling the layout here instead of
				// handing off.
				if (isAtMaxScroll() && !isSettling) {
					// Hand the rest of the fling over to the scroll helper
					final int flingDistance = scroller.getFinalY() - currY;
					final int remainingDuration = getRemainingDuration(scroller.getDuration(), scroller.timePassed());
					scrollDelegate.fling(getCurrentVelocity(), flingDistance, remainingDuration);
					scroller.forceFinished(true);
				} else {
					scrollTo(0, currY);
					invalidate();
				}
			} else {
				// Downward frames keep moving the layout while it is below the sticky stop, the
				// inner content is at its top, the touch began in the pager area, a collapse is
				// running, or the layout is pulled down; in any other case the fling stops so the
				// inner content keeps its position.
				if ((!isAtMaxScroll() && isBelowStickyStop()) || scrollDelegate.isAtTop() || isTouchInPager || isSettling || currentScrollY < 0) {
					scrollTo(0, currY);
					invalidate();
				} else {
					scroller.forceFinished(true);
				}
			}
		} else {
			// isSettling lasts until the scroller is done, even if collapseSmooth's animation was
			// replaced by another.
			isSettling = false;
		}
	}

    @Override
    public void scrollBy(int x, int y) {
        final int oldY = getScrollY();
        int newY = oldY + y;
        // Example with maxScrollY 600 and stickyHeight 100: from 580, a step of -100 would reach
        // 480 and is held at 500, so a downward drag stops once at the sticky stop before going
        // further.
        if (newY >= maxScrollY) {
            newY = maxScrollY;
        } else if (y < 0 && currentScrollY > maxScrollY - stickyHeight && newY < maxScrollY - stickyHeight) {
            newY = maxScrollY - stickyHeight;
        }
        // View.scrollBy goes through the overridden scrollTo, which updates currentScrollY and
        // notifies the listener.
        super.scrollBy(x, newY - oldY);
    }

    public void scrollToProgress(int progress){
        // Uses the maxScrollY formula without headerHeight, so progress equals headerHeight lands
        // exactly on maxScrollY; super.scrollTo skips the clamp, so larger progress goes past it.
        int scrollY = quaternaryHeight + progress +
                tertiaryHeight + CommonUtils.dipToPx(getContext(),6.0F) - titleBarHeight + secondaryHeight + quinaryHeight;
        super.scrollTo(0, scrollY);
        currentScrollY = scrollY;
        if (scrollListener != null) {
            scrollListener.onScrollChanged(scrollY, maxScrollY, (float) scrollY / (maxScrollY -
                    quaternaryHeight));
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Only the upper bound is clamped; negative y is kept so pull-down overscroll works.
        if (y >= maxScrollY) {
            y = maxScrollY;
        }
        currentScrollY = y;
        if (scrollListener != null) {
            // rate is y divided by maxScrollY less quaternaryHeight, so it reaches 1 before
            // maxScrollY when the quaternary child is visible; example: y 400, max 600, quaternary
            // 100 gives 0.8.
            scrollListener.onScrollChanged(y, maxScrollY, (float) y / (maxScrollY - quaternaryHeight));
        }
        super.scrollTo(x, y);
    }

    private void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            // Reuses the tracker from the last gesture but drops its samples so velocities come
            // from this gesture only.
            velocityTracker.clear();
        }
    }

    private void ensureVelocityTracker() {
        // ACTION_MOVE may arrive after onDetachedFromWindow recycled the tracker without a new
        // ACTION_DOWN, so it is obtained again here.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void updateHeaderTouchState(int downY, int headerHeihgt, int scrollY) {
        // Compares the touch in content coordinates with the header bottom; with scroll 300 and
        // downY 150, 450 against a 500 header counts as in the header.
        isTouchInHeader = downY + scrollY > headerHeihgt ? false : true;
    }

    private void updatePagerTouchState(int downY, int headerHeihgt, int scrollY) {
        if (clickHeadExpandHeight <= 0) {
            isTouchInPager = false;
            return;
        }
        isTouchInPager = downY + scrollY > headerHeihgt + clickHeadExpandHeight ? false : true;
    }

    public void setClickHeadExpand(int pagerHeight) {
        clickHeadExpandHeight = pagerHeight;
    }

    private int getRemainingDuration(int duration, int timePassed) {
        return duration - timePassed;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean shouldDispatch = false;
        final float x = ev.getX();
        final float y = ev.getY();
        // dx and dy are movement since the previous event, positive when the finger moves left or
        // up; downDx and downDy are totals since ACTION_DOWN.
        final float dx = lastX - x;
        final float dy = lastY - y;
        final float downDx = x - downX;
        final float downDy = y - downY;
        final int yDiff = (int) Math.abs(downDy);
        final int xDiff = (int) Math.abs(downDx);
        final int downYDis = (int) downDy;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                disallowIntercept = false;
                isTracking = true;
                isDragging = false;
                isPagerDragging = false;
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                updateHeaderTouchState((int) downY, headerHeight, getScrollY());
                autoScrollOnMeasure = false;
                updatePagerTouchState((int)downY, headerHeight, getScrollY());
                initVelocityTracker();
                velocityTracker.addMovement(ev);
                if (!isTouchInHeader) {
                    // A running fling or animation is stopped by a touch below the header; a touch
                    // on the header lets it finish.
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
                    if ((xDiff > touchSlop) && (xDiff > yDiff)) {
                        isTracking = false;
                        // A horizontal drag on the first pager page that ScrollHelper accepts,
                        // starting at or below the pager's screen top, becomes a pull-refresh: the
                        // pager may not intercept and the event is consumed without reaching
                        // children.
                        if (!isPagerDragging && viewPager != null && viewPager.getCurrentItem() == 0 &&
                                scrollDelegate.dispatchScroll(dx)) {
                            final int viewPagerLocation = Utils.getLocationOnScreenY(viewPager);
                            if (viewPagerLocation <= ev.getRawY()) {
                                isPullRefresh = true;
                                viewPager.requestDisallowInterceptTouchEvent(true);
                                return true;
                            }
                        } else {
                            isPullRefresh = false;
                            // Any other horizontal drag marks the gesture as a pager drag, which
                            // blocks vertical scrolling of the layout until the next down or up.
                            isPagerDragging = true;
                        }
                    } else if ((yDiff > touchSlop) && (yDiff > xDiff) && scrollDelegate.isAtTop()) {
                        isTracking = true;
                        if (viewPager != null) {
                            viewPager.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    // A downward finger move (dy negative) only scrolls the layout when it is at
                    // maxScrollY or the inner content is at its top, so inner content is scrolled
                    // back first.
                    if (isTracking && (yDiff > touchSlop) && (yDiff > xDiff) &&
                            !isPagerDragging &&
                            (!isAtMaxScroll() || scrollDelegate.isAtTop() || isTouchInPager) &&
                            (!(dy < 0) || isAtMaxScroll() || scrollDelegate.isAtTop())) {
                        final int stickyViewLocation = Utils.getLocationOnScreenY(stickyView);
                        // downY plus rawY minus y is the screen Y of the down point; while the
                        // sticky view sits below that point and the finger has moved down overall,
                        // the layout does not move.
                        if (!(stickyViewLocation > downY + ev.getRawY() - y && downYDis < 0)) {
                            // Adding 0.5 before the int cast rounds positive steps to the nearest
                            // pixel.
                            scrollBy(0, (int) (dy + 0.5));
                        }
                        if (!isDragging) {
                            isDragging = true;
                            // Posted once per drag; ACTION_UP and ACTION_CANCEL post ACTION_NORMAL
                            // to undo it.
                            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                        }
                    }
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                // Example: offset -300 with available height 800 passes the 240 threshold. Pull
                // distance 500 gives a target of 200 and a duration of 300 / 200 * 900 = 1350 ms.
                // Only a page with a listener, which shows its wall and settles the layout from it,
                // expands; without one a long pull settles back as a short one does.
                if (currentScrollY < 0) {
                    if (scrollListener != null && Math.abs(currentScrollY) > getAvailableHeight() * 0.3) {
                        int targetOffset = getTargetOffset();
                        animateExpandDelayed(0, targetOffset, (int)(((float)Math.abs(currentScrollY) / targetOffset) * ANIM_DURATION));
                    } else {
                        settleOverscrollDelayed(0);
                    }
                    if (!isPagerDragging) {
                        return true;
                    }
                }
                isPagerDragging = false;
                if (isPullRefresh && scrollListener != null) {
                    isPullRefresh = false;
                    scrollListener.onPullRelease();
                    return true;
                }
                if (isTracking && (yDiff > xDiff) && (yDiff > touchSlop)) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    // Negated so that positive means the content moves up; velocities are in
                    // pixels per second, capped at maxFlingVelocity.
                    final float yVelocity = -velocityTracker.getYVelocity();
                    direction = yVelocity > 0 ? DIRECTION.UP : DIRECTION.DOWN;
                    if ((direction == DIRECTION.UP && isAtMaxScroll()) ||
                            (direction == DIRECTION.DOWN && isBelowStickyStop())) {
                        if ((direction == DIRECTION.DOWN && downYDis < 0) ||
                                (direction == DIRECTION.DOWN && scrollDelegate.isAtTop())) {
                            // The fling is bounded from 0 to the measured height, but scrollTo
                            // clamps each frame at maxScrollY, where computeScroll hands off
                            // upward motion.
                            scroller.fling(getScrollX(), getScrollY(), 0, (int) yVelocity,
                                    0, 0, 0, getMeasuredHeight());
                            scroller.computeScrollOffset();
                            invalidate();
                            // Cancel the gesture for the children, the layout takes the fling
                            final int action = ev.getAction();
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            shouldDispatch = super.dispatchTouchEvent(ev);
                            ev.setAction(action);
                            return shouldDispatch;
                        }
                        // An upward release at maxScrollY breaks to the normal dispatch so the
                        // children receive ACTION_UP and fling the inner content themselves.
                        break;
                    } else {
                        if (direction == DIRECTION.DOWN && currentScrollY == 0) {
                            super.dispatchTouchEvent(ev);
                        } else if (Utils.getLocationOnScreenY(stickyView) < downY + ev.getRawY() - y) {
                            scroller.fling(getScrollX(), getScrollY(), 0, (int) yVelocity,
                                    0, 0, 0, getMeasuredHeight());
                            scroller.computeScrollOffset();
                            invalidate();
                        }
                    }
                    // When the layout took the drag, children receive ACTION_CANCEL instead of
                    // ACTION_UP so they do not treat the release as a click.
                    if (!isTouchInHeader && (isAtMaxScroll() || isBelowStickyStop())) {
                        if (isDragging) {
                            isDragging = false;
                            final int action = ev.getAction();
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            shouldDispatch = super.dispatchTouchEvent(ev);
                            ev.setAction(action);
                            return shouldDispatch;
                        } else {
                            isDragging = false;
                        }
                    } else {
                        final int action = ev.getAction();
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        shouldDispatch = super.dispatchTouchEvent(ev);
                        ev.setAction(action);
                        return shouldDispatch;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                isPagerDragging = false;
                settleOverscrollDelayed(0);
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                // action is already ACTION_CANCEL here, so this only returns the children's result
                // early for a tracked header gesture past the slop.
                if (isTracking && isTouchInHeader && (xDiff > touchSlop ||
                        yDiff > touchSlop)) {
                    final int action = ev.getAction();
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    shouldDispatch = super.dispatchTouchEvent(ev);
                    ev.setAction(action);
                    return shouldDispatch;
                }
                break;
        }
        // Exceptions thrown by children during dispatch are printed and the event is reported as
        // not handled.
        try {
            shouldDispatch = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shouldDispatch;
    }

    public int getTargetOffset() {
        // With a listener the target is the (negative) offset plus the listener's pull distance;
        // without one it is the offset plus the full screen height.
        return scrollListener != null ? currentScrollY + scrollListener.getPullDistance() : currentScrollY + getAvailableHeight();
    }

    private int getAvailableHeight() {
        return scrollListener != null ? scrollListener.getHeaderHeight() : CommonUtils.getRealScreenHeight(getContext().getApplicationContext());
    }

    public boolean isAtMaxScroll() {
        // Exact equality works because scrollTo and scrollBy clamp upward moves to maxScrollY.
        return currentScrollY == maxScrollY;
    }

    public boolean isBelowStickyStop() {
        return currentScrollY <= maxScrollY - stickyHeight;
    }

    public void expandFully(){
        scrollTo(0, maxScrollY);
        scrolledToEnd = true;
    }

    private void collapseSmooth(){
        final int settleDistance = getScrollY();
        if (settleDistance > 0) {
            isSettling = true;
            scrolledToEnd = false;
            // Takes 300 ms instead of ANIM_DURATION; isSettling makes computeScroll play every
            // frame of it.
            scroller.startScroll(0, settleDistance, 0, -settleDistance, 300);
            postInvalidate();
        }
    }

    public boolean isScrolled(){
        return currentScrollY > 0;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public ScrollHelper getScrollDelegate() {
        return scrollDelegate;
    }

    public interface OnScrollListener {
        void onScrollChanged(int currentY, int maxY, float rate);

        void onExpandStart();

        void onCollapseStart();

        void onPullRelease();

        int getHeaderHeight();

        int getPullDistance();
    }

    public enum DIRECTION {UP, DOWN}
}
