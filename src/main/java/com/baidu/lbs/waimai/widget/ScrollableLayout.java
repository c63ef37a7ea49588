/*
 * Makes a vertical LinearLayout scroll itself so that its first child, the header, can be pushed
 * off the top, and then lets the content below take over the gesture. onMeasure derives maxY from
 * the header height and makes the layout that much taller. dispatchTouchEvent drags the layout
 * with the finger, starts flings on release and posts ACTIVITY_ALPHA and ACTIVITY_NORMAL events on
 * EventBus. computeScroll applies the Scroller and hands the rest of an upward fling to the
 * ScrollHelper once the layout is sticked. Negative scroll positions form an expanded state that
 * smoothExpand enters and smoothCollapse leaves.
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

import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.styleable.StyleableAttrs;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import de.greenrobot.event.EventBus;

public class ScrollableLayout extends LinearLayout {
    private final String logTag;
    /**
     * Upper limit for scrollY, set in onMeasure. Before the first measure it is 0, so isSticked is
     * already true while currentScrollY is 0.
     */
    private int maxY;
    private OnScrollListener scrollListener;
    private VelocityTracker velocityTracker;
    private Scroller scroller;
    private ViewPager viewPager;
    private DIRECTION direction;
    private ScrollHelper helper;
    private float downX;
    private float downY;
    private float lastY;
    private boolean atTop;
    private int headerHeight;
    /**
     * The clamped y from the last scrollTo call. View.scrollBy also goes through scrollTo, so
     * drags update it too.
     */
    private int currentScrollY;
    /**
     * Height of an extra band below the header that still counts for click-expand. Zero or less
     * turns the band off.
     */
    private int clickExpandHeight;
    private boolean clickExpandable;
    private int lastScrollY;
    private boolean hideHeaderOnMeasure;
    private int scrollDuration;
    private View header;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private int headerPadding;
    private int touchSlop;
    /**
     * True from ACTION_DOWN until one axis passes touchSlop and is larger than the other. At that
     * point verticalScroll is fixed for the rest of the gesture.
     */
    private boolean directionPending;
    private boolean verticalScroll;
    /**
     * Keeps ACTIVITY_ALPHA to one post per gesture. It is cleared on down, up and cancel.
     */
    private boolean alphaSent;
    private boolean expanded;
    /**
     * Set through requestScrollableLayoutDisallowInterceptTouchEvent and cleared on the next
     * ACTION_DOWN. While it is set, move events skip this layout's own dragging.
     */
    private boolean interceptDisallowed;
    private int sdkVersion;

    public ScrollableLayout(Context context) {
        super(context);
        this.logTag = "===ScrollableLayout===";
        this.clickExpandHeight = 0;
        this.hideHeaderOnMeasure = false;
        this.scrollDuration = 400;
        this.maxY = 0;
        this.init(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.logTag = "===ScrollableLayout===";
        this.clickExpandHeight = 0;
        this.hideHeaderOnMeasure = false;
        this.scrollDuration = 400;
        this.maxY = 0;
        this.init(context, attrs);
    }

    @TargetApi(11)
    public ScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.logTag = "===ScrollableLayout===";
        this.clickExpandHeight = 0;
        this.hideHeaderOnMeasure = false;
        this.scrollDuration = 400;
        this.maxY = 0;
        this.init(context, attrs);
    }

    @TargetApi(21)
    public ScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.logTag = "===ScrollableLayout===";
        this.clickExpandHeight = 0;
        this.hideHeaderOnMeasure = false;
        this.scrollDuration = 400;
        this.maxY = 0;
        this.init(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }

    public ScrollHelper getHelper() {
        return this.helper;
    }

    /**
     * Without attrs, headerPadding stays 0. With attrs, it is read from index 0 of the styleable
     * array.
     */
    public void init(Context context, AttributeSet attrs) {
        this.helper = new ScrollHelper();
        this.scroller = new Scroller(context);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        this.minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        this.sdkVersion = Build.VERSION.SDK_INT;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.scrollable_layout);
            this.headerPadding = typedArray.getDimensionPixelSize(0, 0);
            typedArray.recycle();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // While expanded, any touch schedules a collapse 300 ms later and goes straight to the
        // children, skipping all drag and fling handling.
        if (this.isExpand()) {
            this.postSmoothCollapse(300);
            return super.dispatchTouchEvent(motionEvent);
        }
        boolean handled = false;
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // Distances from the current gesture's down point. They decide the drag direction and
        // whether touchSlop has been passed.
        int deltaX = (int)Math.abs(x - this.downX);
        int deltaY = (int)Math.abs(y - this.downY);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.interceptDisallowed = false;
                this.directionPending = true;
                this.verticalScroll = true;
                this.alphaSent = false;
                this.downX = x;
                this.downY = y;
                this.lastY = y;
                // atTop records whether the touch lands inside the header in content coordinates.
                // For example, touch y 100 with scrollY 50 and headerHeight 200 gives 150 ≤ 200,
                // so it is true.
                this.updateFlingState((int) y, this.headerHeight, this.getScrollY());
                this.updateClickExpand((int) y, this.headerHeight, this.getScrollY());
                this.resetVelocityTracker();
                this.velocityTracker.addMovement(motionEvent);
                // Stops a running fling or animation so the finger takes over from the current
                // position.
                this.scroller.forceFinished(true);
                break;
            }
            case MotionEvent.ACTION_UP: {
                this.alphaSent = false;
                this.postSmoothCollapse(0);
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                if (this.verticalScroll && deltaY > deltaX && deltaY > this.touchSlop) {
                    this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                    // Negated so that a positive value means the finger moved up. VelocityTracker
                    // reports pixels per second, capped at maxFlingVelocity.
                    float velocityY = - this.velocityTracker.getYVelocity();
                    this.direction = velocityY > 0.0f ? DIRECTION.UP : DIRECTION.DOWN;
                    // An upward fling while already sticked starts nothing here. A downward fling
                    // at scroll 0 passes the up event to the children instead of flinging.
                    if (this.direction != DIRECTION.UP || !this.isSticked()) {
                        if (this.direction == DIRECTION.DOWN && this.currentScrollY == 0) {
                            super.dispatchTouchEvent(motionEvent);
                        } else {
                            // The fling has no real top bound because scrollTo clamps to maxY.
                            // computeScroll applies the positions after invalidate.
                            this.scroller.fling(0, this.getScrollY(), 0, (int) velocityY, 0, 0, 0, Integer.MAX_VALUE);
                            this.scroller.computeScrollOffset();
                            this.lastScrollY = this.getScrollY();
                            this.invalidate();
                        }
                    }
                    // If the gesture began on the header or the layout is not sticked, the
                    // children get CANCEL instead of UP. The original action is restored
                    // afterwards because the caller still owns the event object.
                    if (this.atTop || !this.isSticked()) {
                        // hand the end of the gesture to the children as a cancel
                        int action = motionEvent.getAction();
                        motionEvent.setAction(MotionEvent.ACTION_CANCEL);
                        boolean result = super.dispatchTouchEvent(motionEvent);
                        motionEvent.setAction(action);
                        return result;
                    }
                    break;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                this.alphaSent = false;
                this.postSmoothCollapse(0);
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_NORMAL));
                if (this.verticalScroll && this.atTop && (deltaY > this.touchSlop || deltaX > this.touchSlop)) {
                    int action = motionEvent.getAction();
                    motionEvent.setAction(MotionEvent.ACTION_CANCEL);
                    boolean result = super.dispatchTouchEvent(motionEvent);
                    motionEvent.setAction(action);
                    return result;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A child has asked to keep the gesture, so this move only reaches the children
                // through the dispatch below.
                if (this.interceptDisallowed) break;
                this.ensureVelocityTracker();
                this.velocityTracker.addMovement(motionEvent);
                float dy = this.lastY - y;
                if (this.directionPending) {
                    if (deltaX > this.touchSlop && deltaX > deltaY) {
                        this.directionPending = false;
                        this.verticalScroll = false;
                    } else if (deltaY > this.touchSlop && deltaY > deltaX) {
                        this.directionPending = false;
                        this.verticalScroll = true;
                    }
                }
                // Drags only vertical gestures past the slop, and only when not sticked, when the
                // helper reports isTop, or when the touch started in the click-expand band. A
                // downward finger move (dy < 0) also needs sticked or isTop.
                if (this.verticalScroll && deltaY > this.touchSlop
                        && deltaY > deltaX && (!this.isSticked() || this.helper.isTop() || this.clickExpandable)
                        && (!(dy < 0.0f) || this.isSticked() || this.helper.isTop())) {
                    if (this.viewPager != null) {
                        // Stops the ViewPager from intercepting, so a vertical drag is not taken
                        // over by paging.
                        this.viewPager.requestDisallowInterceptTouchEvent(true);
                    }
                    // The cast truncates toward zero, so adding 0.5 rounds upward moves but not
                    // downward ones. dy 2.6 becomes 3, while dy -2.6 becomes (int)(-2.1), which is
                    // -2.
                    this.scrollBy(0, (int) (0.5 + (double) dy));
                    if (!this.alphaSent) {
                        this.alphaSent = true;
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.ACTIVITY_ALPHA));
                    }
                }
                // Updated on every move, so dy is the change since the previous event, not since
                // the down.
                this.lastY = y;
            }
        }
        handled = super.dispatchTouchEvent(motionEvent);
        // If no child handled the event and the layout is pulled more than 20 dp below its top, it
        // springs back.
        if (!handled && this.getScrollY() < -Utils.dip2px(this.getContext(), 20.0f)) {
            this.postSmoothCollapse(0);
        }
        return handled;
    }

    public void postSmoothCollapse(int delayMillis) {
        // Each call posts a separate runnable on the view's message queue. Repeated calls each run
        // smoothCollapse.
        this.postDelayed(new Runnable() {

            @Override
            public void run() {
                ScrollableLayout.this.smoothCollapse();
            }
        }, delayMillis);
    }

    /**
     * Clears expanded even when there is nothing to animate. For example, scrollY -150 becomes
     * startScroll(0, -150, 0, 150), which reaches 0 over 1200 ms through computeScroll.
     */
    public void smoothCollapse() {
        this.expanded = false;
        int scrollY = this.getScrollY();
        if (scrollY < 0) {
            this.scroller.startScroll(0, scrollY, 0, -scrollY, 1200);
            this.invalidate();
        }
    }

    /**
     * The animation always starts from 0, not from the current scrollY, and only when scrollY is
     * no lower than -10 dp. For example, distance 300 animates from 0 to -300. expanded is set
     * either way.
     */
    public void smoothExpand(int distance) {
        this.expanded = true;
        if (this.getScrollY() >= -Utils.dip2px(this.getContext(), 10.0f)) {
            this.scroller.startScroll(0, 0, 0, -distance, 1200);
            this.invalidate();
        }
    }

    /**
     * Only ever expands. A call while already expanded does nothing.
     */
    public void toggleExpand(int distance) {
        if (!this.isExpand()) {
            this.smoothExpand(distance);
        }
    }

    public boolean isExpand() {
        return this.expanded;
    }

    /**
     * Also stores the flag locally so dispatchTouchEvent stops dragging until the next down.
     */
    public void requestScrollableLayoutDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        this.interceptDisallowed = disallowIntercept;
    }

    @TargetApi(14)
    private int getVelocity(int distance, int duration) {
        if (this.scroller == null) {
            return 0;
        }
        if (this.sdkVersion >= 14) {
            return (int) this.scroller.getCurrVelocity();
        }
        return distance / duration;
    }

    @Override
    public void computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            int currY = this.scroller.getCurrY();
            if (this.direction == DIRECTION.UP) {
                if (this.isSticked()) {
                    int distance = this.scroller.getFinalY() - currY;
                    int duration = this.getDelta(this.scroller.getDuration(), this.scroller.timePassed());
                    this.helper.smoothScrollBy(this.getVelocity(distance, duration), distance, duration);
                    this.scroller.forceFinished(true);
                    return;
                }
                this.scrollTo(0, currY);
                this.invalidate();
            } else if (!this.isSticked() || this.helper.isTop() || this.clickExpandable) {
                this.scrollTo(0, currY);
                this.invalidate();
            }
            this.lastScrollY = currY;
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        int scrollY = this.getScrollY();
        int targetY = scrollY + y;
        if (targetY >= this.maxY) {
            targetY = this.maxY;
        }
        super.scrollBy(x, targetY - scrollY);
    }

    /**
     * Compares the stored currentScrollY, not getScrollY, so it reflects the last scrollTo.
     */
    public boolean isSticked() {
        return this.currentScrollY == this.maxY;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (y >= this.maxY) {
            y = this.maxY;
        }
        this.currentScrollY = y;
        if (this.scrollListener != null) {
            this.scrollListener.onScroll(y, this.maxY, (float) y / (float) this.maxY);
        }
        super.scrollTo(x, y);
    }

    /**
     * Reuses one tracker across gestures, clearing the old samples on each down.
     */
    private void resetVelocityTracker() {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        } else {
            this.velocityTracker.clear();
        }
    }

    private void ensureVelocityTracker() {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Gives the tracker back to the pool. A later gesture obtains a new one.
        super.onDetachedFromWindow();
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    /**
     * Records only whether the touch point, shifted by scrollY, falls within the header height.
     */
    private void updateFlingState(int touchY, int headerBottom, int scrollY) {
        boolean touchInHeader = touchY + scrollY <= headerBottom;
        this.atTop = touchInHeader;
    }

    /**
     * For example, clickExpandHeight 100, header 200, scrollY 0 and touch y 250 gives 250 ≤ 300,
     * so clickExpandable is true.
     */
    private void updateClickExpand(int touchY, int headerBottom, int scrollY) {
        if (this.clickExpandHeight <= 0) {
            this.clickExpandable = false;
            return;
        }
        this.clickExpandable = touchY + scrollY <= this.clickExpandHeight + headerBottom;
    }

    public void setClickHeadExpand(int expandHeight) {
        this.clickExpandHeight = expandHeight;
    }

    /**
     * The time the Scroller still has left, passed to the helper together with the remaining
     * distance.
     */
    private int getDelta(int duration, int elapsed) {
        return duration - elapsed;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.header = this.getChildAt(0);
        this.measureChildWithMargins(this.header, widthMeasureSpec, 0, 0, 0);
        this.maxY = this.header.getMeasuredHeight() + Utils.dip2px(this.getContext(), 43.0f) - this.headerPadding;
        this.headerHeight = this.header.getMeasuredHeight();
        if (this.hideHeaderOnMeasure) {
            // Runs on every measure while the flag is set, so the header stays hidden across
            // relayouts.
            this.scrollTo(0, this.maxY);
        }
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec) + this.maxY, View.MeasureSpec.EXACTLY));
    }

    public int getMaxY() {
        return this.maxY;
    }

    @Override
    protected void onFinishInflate() {
        int index;
        this.header = this.getChildAt(0);
        if (this.header != null && !this.header.isClickable()) {
            this.header.setClickable(true);
        }

        for (index = 0; index < this.getChildCount(); ++index) {
            View view = this.getChildAt(index);
            if (view == null || !(view instanceof ViewPager))
                continue;
            this.viewPager = (ViewPager) view;
            break;
        }
        super.onFinishInflate();
    }

    public void hideHeader() {
        this.scrollTo(0, this.maxY);
    }

    /**
     * Takes effect at the next measure, once maxY is known.
     */
    public void initHideHeader(boolean hide) {
        this.hideHeaderOnMeasure = hide;
    }


    /**
     * Set on ACTION_UP from the sign of the fling velocity and read by computeScroll.
     */
    enum DIRECTION {
        UP, DOWN
    }


    /**
     * Called from scrollTo with the clamped position, maxY and their ratio.
     */
    public static interface OnScrollListener {
        public void onScroll(int scrollY, int maxY, float ratio);
    }


}
