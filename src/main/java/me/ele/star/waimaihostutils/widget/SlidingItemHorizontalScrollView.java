/*
 * Shows a horizontal row of items inside a LinearLayout that this view creates for itself, and
 * makes the items play a short springy sideways shift when a drag or fling is fast enough or nears
 * an edge. Every touch first passes through dispatchTouchEvent, which locks the gesture as
 * horizontal or vertical and tells the parent whether it may take the touch. onTouchEvent then
 * samples the drag speed from the superclass's velocity tracker and calls startTouchAnim when a
 * quick drag starts slowing down. fling replaces the platform fling speed with a fixed one and
 * calls startAllChildrenAnim near the edges, or 50 ms later in mid-range, using the speed that
 * onScrollChanged measures. onScrollChanged also keeps edgeState and reports its changes to a
 * StateChangeListener, while animState holds off new animations until a running one's duration has
 * passed.
 */
package me.ele.star.waimaihostutils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.network.HorizontalOverScrollDecor;
import app.network.OverScrollDecor;
import me.ele.star.android.ui.overscroll.adapters.HorizontalScrollViewOverScrollDecorAdapter;

import java.lang.reflect.Field;

public class SlidingItemHorizontalScrollView extends HorizontalScrollView {
    public static final float SMOOTH_SCROLL_FACTOR = 5f;

    /**
     * Holds one of the STATE_ values. Any value other than STATE_MIDDLE means an item animation is
     * running; a delayed post sets it back to STATE_MIDDLE animDuration ms after the animation
     * starts.
     */
    public int animState = STATE_MIDDLE;
    public static final int STATE_START_EDGE = 1;
    public static final int STATE_END_EDGE = 2;
    public static final int STATE_DRAGGING = 3;
    public static final int STATE_MIDDLE = 0;

    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;
    public static final int DIRECTION_NONE = 0;

    /**
     * Holds DIRECTION_LEFT, DIRECTION_RIGHT or DIRECTION_NONE, as set by onScrollChanged. Its
     * start value STATE_MIDDLE is also 0, equal to DIRECTION_NONE, which is the value the delayed
     * checks in fling compare against.
     */
    public int edgeState = STATE_MIDDLE;

    /**
     * Reset to false on each ACTION_DOWN. If it is set true before the drag direction is decided,
     * a leftward horizontal drag is treated as vertical and handed to the parent.
     */
    public boolean isDragBlocked = false;

    /**
     * Index within contentLayout of the item under the finger at ACTION_DOWN, or -1 if the touch
     * hit no item. Both item animations spread outward from this item.
     */
    public int touchedChildIndex = -1;

    //通过计算瞬时间的加速度(velocity改变的速度) 决定什么时候融合动画
    public int accelerationCounter = 0;
    /**
     * Previous speed sample and its time in ms, used to turn two samples into an acceleration.
     * After a reset the time is 0, so the next gap equals the whole clock value and the computed
     * acceleration truncates to 0.
     */
    public float lastVelocity = 0;
    public long lastVelocityTime = 0;
    /**
     * Compared with accelerationCounter, which is measured in px/s of speed change per ms, even
     * though this threshold is built with dpToPx.
     */
    public int accelerationThreshold = dpToPx(6);


    // 触发动画 最低触发速度
    public int minSwipeVelocity = dpToPx(350);
    //决定动画的最大距离
    public int maxAnimDistance = dpToPx(200);

    //inertial scroll 的最低速度
    public int flingSpeedThreshold = dpToPx(70);

    /**
     * Fixed speed that fling uses in place of the gesture's own speed, and the limit that
     * startAllChildrenAnim clamps its input to.
     */
    public int maxFlingVelocity = dpToPx(1000);

    public boolean debugEnabled = false;
    public static final String TAG = SlidingItemHorizontalScrollView.class.getSimpleName();

    /**
     * The only child this view adds to itself, because a HorizontalScrollView holds one direct
     * child. Items go in through getContentLayout, and all index-based code reads this layout's
     * children.
     */
    public LinearLayout contentLayout;
    public StateChangeListener stateChangeListener;

    // 自定义滑动是否有效
    public boolean itemSlidingEnabled = true;

    public boolean isItemSlidingEnabled() {
        return itemSlidingEnabled;
    }

    public void setItemSlidingEnable(boolean enable) {
        this.itemSlidingEnabled = enable;
    }

    public boolean previousSlidingEnabled = true;

    /**
     * Saves only one level. A second push before a pop overwrites the saved value, so a pop
     * restores the value from before the latest push only.
     */
    public void pushItemSlidingEnable(boolean enable) {
        previousSlidingEnabled = itemSlidingEnabled;
        itemSlidingEnabled = enable;
    }

    public void popItemSlidingEnable() {
        itemSlidingEnabled = previousSlidingEnabled;
    }

    //自动惯性融合动画
    public boolean autoFlingEnabled = true;
    /**
     * Time of the previous onScrollChanged call, and the speed in px per second derived from it.
     * The delayed runnables in fling read scrollVelocity.
     */
    public long lastScrollTime = 0;
    public float scrollVelocity = 0;

    public interface StateChangeListener {
        public void onStateChanged(int from, int to);
    }

    public void setStateChangeListener(final StateChangeListener listener) {
        stateChangeListener = listener;
    }

    public OverScrollDecor overScrollDecor;

    public SlidingItemHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public SlidingItemHorizontalScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlidingItemHorizontalScrollView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Turns off the platform over-scroll glow. The decor built in initOverScroll reaches this
        // view through an adapter.
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
        contentLayout = new LinearLayout(getContext());
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added before anything else runs, so getChildIndexAt, fling and the animation methods can
        // rely on contentLayout being present.
        addView(contentLayout);
        initOverScroll();

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private void initOverScroll() {
        overScrollDecor = new HorizontalOverScrollDecor(new HorizontalScrollViewOverScrollDecorAdapter(this));
    }

    public OverScrollDecor getOverScrollDecor() {
        return this.overScrollDecor;
    }

    public ViewGroup getContentLayout() {
        return contentLayout;
    }

    public int gestureState;//用于表示手势状态：0=未决定、1=水平、2=垂直
    public float downRawX;
    public float downRawY;
    public int touchSlop;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super runs first, so scrolling and the children see every event unchanged. The switch
        // below only updates the gesture lock and the parent's permission, and its early returns
        // change only the value reported back to the caller.
        boolean result = super.dispatchTouchEvent(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Recorded at touch-down so both animations know which item the finger started on.
                touchedChildIndex = getChildIndexAt(ev.getX());
                // The parent is kept from intercepting until the drag direction is known; this is
                // released again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                gestureState = 0;
                isDragBlocked = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                gestureState = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                if (gestureState == 1) {
                    return true;
                }
                if (gestureState == 2) {
                    return false;
                }
                if (gestureState == 0) {
                    float deltaX = Math.abs(ev.getRawX() - downRawX);
                    float deltaY = Math.abs(ev.getRawY() - downRawY);
                    // The direction is decided only once the larger axis passes touchSlop. For
                    // example, with a slop of 24 px, 30 px across and 10 px down locks horizontal,
                    // while 20 px across and 5 px down stays undecided.
                    if (deltaX > deltaY && deltaX > touchSlop) {
                        // With isDragBlocked set, a drag to the left (raw x below the down x)
                        // locks as vertical so the parent can take it; a drag to the right still
                        // scrolls.
                        if (isDragBlocked && ev.getRawX() < downRawX) {
                            gestureState = 2;
                            getParent().requestDisallowInterceptTouchEvent(false);
                            return result;
                        }
                        gestureState = 1;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (deltaY > deltaX && deltaY > touchSlop) {
                        gestureState = 2;
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                }
                break;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // super does the scrolling. The code below only watches for the moment to call
        // startTouchAnim, and it changes the result only when the tracker can't be read.
        boolean result = super.onTouchEvent(ev);
        if (!itemSlidingEnabled) {
            return result;
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetVelocityTracking();
                break;
            case MotionEvent.ACTION_MOVE: {
                // The tracker is fetched from the superclass by reflection and can be null; in
                // that case this move returns false.
                VelocityTracker velocityTracker = getVelocityTracker();
                if (velocityTracker == null) {
                    return false;
                }
                //以每秒1000个px为单位
                velocityTracker.computeCurrentVelocity(1000);
                float currentVelocity = velocityTracker.getXVelocity();
                long now = System.currentTimeMillis();
                //根据当前的Velocity计算加速度
                int acceleration = now == lastVelocityTime ? 0
                        : (int) ((Math.abs(currentVelocity) - Math.abs(lastVelocity)) / (now - lastVelocityTime));
                //防止加速度 不连续
                if (acceleration > accelerationCounter) {
                    accelerationCounter = acceleration;
                } else if (acceleration < 0) {
                    //当开始减速的时候 判断当前速度 是否需要触发动画
                    if (accelerationCounter > accelerationThreshold && Math.abs(currentVelocity) > minSwipeVelocity && animState == STATE_MIDDLE && autoFlingEnabled) {
                        startTouchAnim(currentVelocity);
                        //重新计算加速度
                        accelerationCounter = 0;
                        // Breaking here skips the update of lastVelocity and lastVelocityTime, so
                        // the next sample is compared with the one taken before the trigger.
                        break;
                    }
                }
                lastVelocity = currentVelocity;
                lastVelocityTime = now;
                break;
            }
        }
        return result;
    }

    private void resetVelocityTracking() {
        accelerationCounter = 0;
        lastVelocity = 0;
        lastVelocityTime = 0;
    }


    /**
     * Maps an x in this view's coordinates to an item index by widening each child by its margins
     * and shifting it by the scroll offset. For example, with scrollX 300, a child spanning 400 to
     * 600 covers x from 100 to 300. Returns the first match, or -1 if none matches.
     */
    private int getChildIndexAt(float x) {
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View child = contentLayout.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            if (child.getLeft() - lp.leftMargin - getScrollX() < x
                    && child.getRight() + lp.rightMargin - getScrollX() > x) {
                return i;
            }
        }
        return -1;
    }

    public VelocityTracker velocityTracker;

    @Override
    public void fling(int velocity) {
        // With item sliding off, the platform fling runs unchanged.
        if (!itemSlidingEnabled) {
            super.fling(velocity);
            return;
        }
        if (debugEnabled) {
            Log.d(TAG, "fling: " + velocity);
        }
        // Slow flings run at double speed and start no item animation.
        if (Math.abs(velocity) < flingSpeedThreshold) {
            super.fling(velocity * 2);
            if (debugEnabled) {
                Log.d(TAG, "fling too small");
            }
            return;
        }

        // Any faster fling is replaced by maxFlingVelocity with the gesture's sign, so every such
        // fling travels at the same speed.
        int targetV = maxFlingVelocity;
        if (contentLayout.getChildCount() == 0) {
            super.fling(velocity > 0 ? targetV : -targetV);
            return;
        }
        if (velocity > 0) {
            // Moving right within one last-item width of the scroll range's end: fling, and
            // animate at once with a fixed speed of 100. For example, with a range of 2000 px and
            // a last item of 300 px, any scrollX above 1700 takes this branch.
            if (getScrollX() + contentLayout.getChildAt(contentLayout.getChildCount() - 1).getWidth() > contentLayout.getMeasuredWidth() - getWidth()) {
                super.fling(targetV);
                startAllChildrenAnim(100, touchedChildIndex);
                return;
            }
        } else {
            // Zero or negative speed, less than one first-item width from the start.
            if (getScrollX() < contentLayout.getChildAt(0).getWidth()) {
                startAllChildrenAnim(-100, touchedChildIndex);
                super.fling(-targetV);
                return;
            }
        }
        if (velocity > 0) {
            super.fling(targetV);
            // 50 ms after a mid-range fling starts, the items animate using the speed
            // onScrollChanged has measured so far, unless edgeState has left DIRECTION_NONE by
            // then.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (edgeState == 0) {
                        if (debugEnabled) {
                            Log.d(TAG, "startAllChildrenAnim in fling,scrollV: " + scrollVelocity);
                        }
                        startAllChildrenAnim(scrollVelocity, touchedChildIndex);
                    }
                }
            }, 50);
        } else {
            super.fling(-targetV);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (edgeState == 0) {
                        if (debugEnabled) {
                            Log.d(TAG, "startAllChildrenAnim in fling,scrollV: " + scrollVelocity);
                        }
                        startAllChildrenAnim(scrollVelocity, touchedChildIndex);
                    }
                }
            }, 50);
        }
    }

    /**
     * Latches used by flingInSensorMode so that each edge animation fires once while the input
     * keeps pushing toward that edge.
     */
    public boolean leftAnimStarted = false;
    public boolean rightAnimStarted = false;
    public boolean isAnimating = false;

    /**
     * Speed is xPercent times 80 dp; for example, 0.5 on a density-2 screen gives 40 dp, which is
     * 80 px. Does nothing while itemSlidingEnabled is true, and reads the first and last child, so
     * it expects at least one item.
     */
    public void flingInSensorMode(float xPercent) {
        if (debugEnabled) {
            Log.d(TAG, "flingInSensorMode ,xPercent: " + xPercent);
        }

        int velocity = dpToPx(xPercent * 80);
        if (itemSlidingEnabled) {
            return;
        }

        // Edge checks run only while no item animation is active; otherwise this falls through to
        // a plain fling.
        if (animState == STATE_MIDDLE) {
            if (velocity > 0) { // left-> right
                // Moving right within a third of the last item's width of the end: fling, and
                // animate all items starting from the last one, once until the latch is cleared.
                if (getScrollX() + contentLayout.getChildAt(contentLayout.getChildCount() - 1).getWidth() / 3 > contentLayout.getMeasuredWidth() - getWidth()) {
                    super.fling(velocity);
                    if (!rightAnimStarted) {
                        rightAnimStarted = true;
                        startAllChildrenAnim(velocity * 2, contentLayout.getChildCount() - 1);
                    }
                    return;
                } else {
                    // Moving right outside the end zone re-arms the left latch; the left branch
                    // below re-arms the right latch in the same way.
                    leftAnimStarted = false;
                }
            } else {
                if (getScrollX() < contentLayout.getChildAt(0).getWidth() / 3) {
                    super.fling(velocity);
                    if (!leftAnimStarted) {
                        leftAnimStarted = true;
                        startAllChildrenAnim(velocity * 2, 0);
                    }
                    return;
                } else {
                    rightAnimStarted = false;
                }
            }
        }
        super.fling(velocity);
    }

    public static final int MODE_NORMAL = 0;
    public static final int MODE_SENSOR = 1;
    public static final int MODE_SENSOR_ALT = 2;

    public long lastSmoothScrollTime = 0;

    /**
     * The first call only stores the time. Later calls scroll by SMOOTH_SCROLL_FACTOR * xPercent
     * px per ms, multiplied by the ms since lastScrollTime (the last onScrollChanged time); for
     * example, xPercent 0.2 with a 30 ms gap gives 30 px.
     */
    private void smoothScrollByTime(float xPercent) {

        float current = SMOOTH_SCROLL_FACTOR * xPercent;
        if (lastSmoothScrollTime > 0) {
            smoothScrollTo((int) (current * (System.currentTimeMillis() - lastScrollTime)) + getScrollX(), 0);
            lastSmoothScrollTime = System.currentTimeMillis();
        } else {
            lastSmoothScrollTime = System.currentTimeMillis();
        }

    }

    /**
     * Length of each item animation in ms, and how long animState stays away from STATE_MIDDLE
     * once an animation starts.
     */
    public int animDuration = 500;

    /**
     * Draws the view sliding from 0 to direction px, with an overshoot that grows with
     * bounceFactor, used as the interpolator's tension. As a view animation it moves only the
     * drawing, not the layout, and the view is drawn back in place when it ends.
     */
    public void animateChild(View view, float direction, long delay, int duration, float bounceFactor) {
        TranslateAnimation anim = new TranslateAnimation(0, direction, 0, 0);
        anim.setInterpolator(new OvershootInterpolator(bounceFactor));
        anim.setDuration(duration);
        anim.setStartOffset(delay);
        view.startAnimation(anim);
    }

    //基于当前速度的点击动画
    public void startTouchAnim(float velocity) {
        if (debugEnabled) {
            Log.d(TAG, "startTouchAnim v: " + velocity);
        }
        //回弹系数
        //当滑动速度为0的时候 有一个 基础bounce的值
        float bounceFactor = 50 + Math.abs(velocity) / 7;
        //如果回弹系数太大 回弹的幅度会稍微有点大，根据滑动的速度限定一个系数
        if (bounceFactor > maxAnimDistance) {
            bounceFactor = maxAnimDistance;
        }
        // Uses the item touched at ACTION_DOWN; if no item was under the finger, nothing animates.
        int index = touchedChildIndex;
        if (index < 0) {
            if (debugEnabled) {
                Log.w(TAG, "in startTouchAnim: child index invalid");
            }
            return;
        }
        //根据滑动的分向 设置项目的偏移
        float translate = velocity > 0 ? 2f : -2f;
        //分别从中间item的左右两边 向外层处理动画
        for (int i = index; i >= 0; i--) {
            if (i > index) {
                continue;
            }
            long delay = (long) (50 * getDelayFactor(index - i));
            animateChild(contentLayout.getChildAt(i), translate, delay, animDuration, bounceFactor);
        }
        for (int i = index; i < contentLayout.getChildCount(); i++) {
            if (i <= index) {
                continue;
            }
            long delay = (long) (50 * getDelayFactor(i - index));
            animateChild(contentLayout.getChildAt(i), translate, delay, animDuration, bounceFactor);
        }
        // Either non-middle state blocks new triggers from onTouchEvent and flingInSensorMode
        // until the post below runs.
        animState = velocity > 0 ? STATE_DRAGGING : STATE_END_EDGE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                //还原成没有融合动画的状态
                animState = STATE_MIDDLE;
            }
        }, animDuration);
    }
    /**
     * Animates every item against the velocity's direction, spreading out from triggerIndex: first
     * the items after it, from the last one down, then triggerIndex down to 0. With triggerIndex
     * -1, the first loop covers all items and the second runs zero times.
     */
    public void startAllChildrenAnim(float velocity, int triggerIndex) {
        if (Math.abs(velocity) > maxFlingVelocity) {
            velocity = velocity > 0 ? maxFlingVelocity : -maxFlingVelocity;
        }
        if (debugEnabled) {
            Log.d(TAG, "startAllChildrenAnim velocity: " + velocity);
        }
        // For example, velocity 2000 (below the clamp) gives bounceFactor 100 + 250 = 350 and adds
        // 2000 / 280 = 7 ms (integer division) to every item's delay.
        float bounceFactor = 100 + Math.abs(velocity) / 8;
        int scrollRealDistance = (int) (Math.abs(velocity)) / 280;
        float translate = velocity > 0 ? -2f : 2f;
        for (int i = contentLayout.getChildCount() - 1; i > triggerIndex; i--) {
            if (i < 0 || i > contentLayout.getChildCount() - 1) {
                continue;
            }
            long delay = (long) (50 * getDelayFactor(i - triggerIndex)) + scrollRealDistance;
            animateChild(contentLayout.getChildAt(i), translate, delay, animDuration ,bounceFactor);
        }
        for (int i = triggerIndex; i >= 0; i--) {
            // This check only matters when triggerIndex is past the last child; the first loop
            // always stays within range.
            if (i < 0 || i > contentLayout.getChildCount() - 1) {
                continue;
            }
            long delay = (long) (50 * getDelayFactor(triggerIndex - i)) + scrollRealDistance;
            animateChild(contentLayout.getChildAt(i), translate, delay, animDuration,bounceFactor);
        }
        animState = STATE_START_EDGE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animState = STATE_MIDDLE;
            }
        }, animDuration);
    }

    /**
     * Turns distance from the trigger item into a delay factor: 0.1 at distance 0, rising by 0.2
     * per item.
     */
    private float getDelayFactor(int index) {
        return 0.1f + index * 0.2f;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);


        // For example, a 12 px move 16 ms after the previous call gives 750 px/s. The first call,
        // or a second call within the same ms, only records the time.
        if (lastScrollTime > 0 && (System.currentTimeMillis() != lastScrollTime)) {
            scrollVelocity = (1.0f * (l - oldl) / (System.currentTimeMillis() - lastScrollTime)) * 1000;
            lastScrollTime = System.currentTimeMillis();
        } else {
            lastScrollTime = System.currentTimeMillis();
        }
        // The largest scrollX the content allows.
        int scrollRange = contentLayout.getMeasuredWidth() - getWidth();
        if (l == 0) {
            // The listener hears from and to only when the state actually changes.
            if (DIRECTION_LEFT != edgeState && stateChangeListener != null) {
                stateChangeListener.onStateChanged(edgeState, DIRECTION_LEFT);
            }
            edgeState = DIRECTION_LEFT;
        } else if (l >= scrollRange) {
            if (DIRECTION_RIGHT != edgeState && stateChangeListener != null) {
                stateChangeListener.onStateChanged(edgeState, DIRECTION_RIGHT);
            }
            edgeState = DIRECTION_RIGHT;
        } else if (l > dpToPx(20) && l < scrollRange - dpToPx(20)) {
            if (DIRECTION_NONE != edgeState && stateChangeListener != null) {
                stateChangeListener.onStateChanged(edgeState, DIRECTION_NONE);
            }
            edgeState = DIRECTION_NONE;
        }
    }

    /**
     * Reads HorizontalScrollView's private mVelocityTracker on every call. If the field is missing
     * or can't be read, it returns the value last cached in velocityTracker, which may be null.
     */
    private VelocityTracker getVelocityTracker() {
        try {
            Field field = HorizontalScrollView.class.getDeclaredField("mVelocityTracker");
            field.setAccessible(true);
            return velocityTracker = (VelocityTracker) field.get(this);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return velocityTracker;
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest px, while negative
     * results truncate toward zero; for example, -40 dp at density 2 gives -79.5, which becomes
     * -79. Returns 0 if the resources can't be read.
     */
    public int dpToPx(float dp) {
        int result = 0;
        try {
            float density = this.getResources().getDisplayMetrics().density;
            result = (int) (dp * density + 0.5F);
        } catch (Exception ignored) {
        }
        return result;
    }
}
