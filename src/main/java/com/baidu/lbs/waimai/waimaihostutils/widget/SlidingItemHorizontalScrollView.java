/*
 * Horizontal scroll view whose content is a single LinearLayout container, to which callers add
 * item views through getContainer(). dispatchTouchEvent locks each gesture to one axis and tells
 * the parent whether it may intercept. onTouchEvent reads the platform's velocity tracker to spot
 * a swipe that sped up and then eased off, and that starts a small ripple animation across the
 * items. fling replaces most fling speeds with a fixed speed and starts a similar ripple, either
 * at once near an edge or 50 ms later from the speed measured in onScrollChanged. onScrollChanged
 * also tracks a left, right or normal scroll state and reports each change to a
 * StateChangeListener.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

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
    private static final String TAG = SlidingItemHorizontalScrollView.class.getSimpleName();
    //没有动画
    public static final int ANIM_STATE_NONE = 0x00;
    //正在惯性运动
    public static final int ANIM_STATE_FLING = 0x01;
    //正在被touch扯向左
    public static final int ANIM_STATE_TOUCH_LEFT = 0x02;
    //正在被touch扯向右
    public static final int ANIM_STATE_TOUCH_RIGHT = 0x03;
    /**
     * Scroll position states kept in mScrollState by onScrollChanged: at the left end, at the
     * right end, or at least 20dp away from both ends.
     */
    public static final int STATE_NORMAL = 0x00;
    public static final int STATE_LEFT = 0x01;
    public static final int STATE_RIGHT = 0x02;
    /**
     * Set by startTouchAnim and startAllChildrenAnim, and reset to ANIM_STATE_NONE by a runnable
     * posted duration ms later; onTouchEvent and flingInSensorMode start new animations only while
     * it is NONE.
     */
    public int mAnimState = ANIM_STATE_NONE;
    protected LinearLayout mContainer;
    private OverScrollDecor mScrollDecor;
    private VelocityTracker mVelocityTracker;
    protected int mScrollState = STATE_NORMAL;
    private StateChangeListener mStateChangeListener;
    private int mTouchSlop;
    private boolean isFullScroll = false;
    /**
     * Index in mContainer of the child under the last ACTION_DOWN, or -1 when no child was hit;
     * the touch ripple spreads outward from this child.
     */
    private int mTouchViewIndex = -1;
    /**
     * Peak acceleration of the current gesture, plus the last sampled velocity and time;
     * onTouchEvent uses them and clears them on ACTION_UP and ACTION_CANCEL.
     */
    private int mMaxAccelerate = 0;
    private float mLastVelocity = 0;
    private long mLastTime = 0L;
    /**
     * Thresholds in pixels, converted from dp when the view is built; field initializers run after
     * the super constructor, so getResources already works here. At density 3, dip2px(6) gives
     * (int)(18 + 0.5) = 18.
     */
    private int accelerateLimit = dip2px(6);
    private int xVelocityLimit = dip2px(350);
    private int maxTension = dip2px(200);
    private int minFlingVelocity = dip2px(70);
    /**
     * Fixed speed that fling uses in place of the user's velocity, and the cap on
     * startAllChildrenAnim's velocity.
     */
    int flingVelocity = dip2px(1000);

    private boolean logFlag = false;

    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        this.mStateChangeListener = stateChangeListener;
    }

    public SlidingItemHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public SlidingItemHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlidingItemHorizontalScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Builds the one child a HorizontalScrollView allows: a LinearLayout that fills this view. The
     * platform over-scroll effect is turned off and a HorizontalOverScrollDecor is attached to
     * this view through its adapter.
     */
    private void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(getContext());
        mContainer.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        addView(mContainer);
        initOverScroller();
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private void initOverScroller() {
        mScrollDecor = new HorizontalOverScrollDecor(new HorizontalScrollViewOverScrollDecorAdapter(this));
    }

    public OverScrollDecor getScrollDecor() {
        return mScrollDecor;
    }

    public ViewGroup getContainer() {
        return mContainer;
    }

    static final int SCROLL_MODE_IDLE = 0;
    static final int SCROLL_MODE_HORIZONTAL = 1;
    static final int SCROLL_MODE_VERTICAL = 2;
    float downEventX;
    float downEventY;
    /**
     * Axis lock for the current gesture, one of SCROLL_MODE_*; it is reset to IDLE on DOWN, UP and
     * CANCEL.
     */
    private int scrollMode;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Super dispatch runs first for every event, so the returns below change only the value
        // reported upward, not what this view received.
        boolean isResult = super.dispatchTouchEvent(ev);
        int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN: {
            //找到当前touch的是第几个childview
            mTouchViewIndex = findTouchViewIndex(ev.getX());
            // Claims the gesture from the parent until its axis is known.
            getParent().requestDisallowInterceptTouchEvent(true);
            downEventX = ev.getRawX();
            downEventY = ev.getRawY();
            scrollMode = SCROLL_MODE_IDLE;
            isFullScroll = false;
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            // Once the gesture is locked horizontal, MOVE events are reported as consumed; once it
            // is locked vertical, they are reported as not consumed.
            if (scrollMode == SCROLL_MODE_HORIZONTAL) {
                return true;
            }

            if (scrollMode == SCROLL_MODE_VERTICAL) {
                return false;
            }
            if (scrollMode == SCROLL_MODE_IDLE) {
                float distanceX = Math.abs(ev.getRawX() - downEventX);
                float distanceY = Math.abs(ev.getRawY() - downEventY);
                // The axis that moved farther wins, but only past the system touch slop. With a
                // slop of 24, dx 30 and dy 10 lock horizontal, while dx 20 and dy 10 stay idle.
                if (distanceX > distanceY && distanceX > mTouchSlop) {
                    // While isFullScroll is set, a leftward drag is handed to the parent in the
                    // same way as a vertical one.
                    if (isFullScroll && ev.getRawX() < downEventX) {
                        scrollMode = SCROLL_MODE_VERTICAL;
                        getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    }
                    scrollMode = SCROLL_MODE_HORIZONTAL;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                } else if (distanceY > distanceX && distanceY > mTouchSlop) {
                    scrollMode = SCROLL_MODE_VERTICAL;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }
            break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            scrollMode = SCROLL_MODE_IDLE;
            // Lets the parent intercept again for the next gesture.
            getParent().requestDisallowInterceptTouchEvent(false);
            break;

        }
        return isResult;

    }

    //是否能被左右滑动
    public boolean itemSlidingEnable = true;

    /**
     * When false, onTouchEvent and fling behave as a plain HorizontalScrollView; flingInSensorMode
     * acts only while it is false.
     */
    public void setItemSlidingEnable(boolean itemSlidingEnable) {
        this.itemSlidingEnable = itemSlidingEnable;
    }

    public boolean isItemSlidingEnable() {
        return itemSlidingEnable;
    }

    //临时设置
    boolean tempSlidingEnable = true;

    /**
     * Saves the current flag so that resetSlidingEnable can restore it; a second call before the
     * reset overwrites the saved value with the temporary one.
     */
    protected void tempSetSlidingEnable(boolean flag) {
        tempSlidingEnable = itemSlidingEnable;
        itemSlidingEnable = flag;
    }

    /**
     * 重置slidingenable标志位
     */
    protected void resetSlidingEnable() {
        itemSlidingEnable = tempSlidingEnable;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Default scrolling always runs first. The code below only watches the motion to decide
        // when to start the touch ripple, and it keeps the super result unless no velocity tracker
        // can be read.
        boolean res = super.onTouchEvent(event);
        //如果关闭了滑动
        if (!itemSlidingEnable) {
            return res;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            clearAccelerateAndVelocity();
            break;

        case MotionEvent.ACTION_MOVE:
            VelocityTracker velocityTracker = getVelocityTracker();
            if (velocityTracker != null) {
                velocityTracker.computeCurrentVelocity(1000);
                float v = velocityTracker.getXVelocity();
                long now = System.currentTimeMillis();
                // a is the change in speed per millisecond since the last MOVE. Going from 900 to
                // 1200 px/s over 16 ms gives 300 / 16 = 18, truncated from 18.75. Equal timestamps
                // give 0, which avoids a division by zero.
                int a = now == mLastTime ? 0
                        : (int) ((Math.abs(v) - Math.abs(mLastVelocity)) / (now - mLastTime));
                // Tracks the peak acceleration. Once the speed falls after a peak above
                // accelerateLimit, while still above xVelocityLimit, the swipe counts as a flick
                // and the ripple starts, provided no animation is running and touch animation is
                // enabled.
                if (a > mMaxAccelerate) {
                    mMaxAccelerate = a;
                } else if (a < 0) {
                    //滑动速度在缓慢递减中
                    if (mMaxAccelerate > accelerateLimit && Math.abs(v) > xVelocityLimit) {
                        if (mAnimState == ANIM_STATE_NONE && enableTouchAnim) {
                            startTouchAnim(v);
                            mMaxAccelerate = 0;
                            // Breaking here skips the sample update, so the next MOVE is measured
                            // against the older velocity and time.
                            break;
                        }
                    }
                }
                mLastVelocity = v;
                mLastTime = now;
            } else {
                // Without the platform's tracker, the MOVE is reported as not consumed.
                res = false;
            }
            break;
        }
        return res;
    }

    /**
     * 清空加速度相关数值
     */
    private void clearAccelerateAndVelocity() {
        mMaxAccelerate = 0;
        mLastVelocity = 0;
        mLastTime = 0L;
    }

    //查找当前被按压的child的index
    private int findTouchViewIndex(float x) {
        // x is in this view's coordinates while child bounds are in the container's, so
        // getScrollX() is subtracted. Margins widen each hit band, the bounds are exclusive, and
        // the LayoutParams must be LinearLayout.LayoutParams. With scrollX 300, a child spanning
        // 400 to 600 with no margins is hit for 100 < x < 300.
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View c = mContainer.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
                    c.getLayoutParams();
            if ((c.getLeft() - lp.leftMargin - getScrollX()) < x
                    && (c.getRight() + lp.rightMargin - getScrollX()) > x) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void fling(int velocityX) {
        //如果关闭了滑动
        if (!itemSlidingEnable) {
            super.fling(velocityX);
            return;
        }
        if (logFlag) {
            Log.d(TAG, "fling: " + velocityX);
        }
        // Flings slower than minFlingVelocity are doubled. At density 2 the limit is 140 px/s, so
        // a velocity of 100 becomes 200.
        if (Math.abs(velocityX) < minFlingVelocity) {
            super.fling(velocityX * 2);
            if (logFlag) {
                Log.d(TAG, "fling too small");
            }
            return;
        }

        // Faster flings ignore their own speed and keep only the direction.
        final int xVelocity = flingVelocity;
        if (mContainer.getChildCount() == 0) {
            super.fling(velocityX > 0 ? xVelocity : -xVelocity);
            return;
        }
        // If the scroll is within one last-child width of the right end (scrollX + lastWidth >
        // containerWidth - viewWidth), the ripple starts at once with velocity 100. Within one
        // first-child width of the left end it uses -100.
        if (velocityX > 0) {
            if (getScrollX() + mContainer.getChildAt(mContainer.getChildCount() - 1).getWidth() > mContainer
                    .getMeasuredWidth() - getWidth()) {
                super.fling(xVelocity);
                //接近边缘 启动滑动动画
                startAllChildrenAnim(100, mTouchViewIndex);
                return;
            }
        } else {
            if (getScrollX() < mContainer.getChildAt(0).getWidth()) {
                startAllChildrenAnim(-100, mTouchViewIndex);
                super.fling(-xVelocity);
                return;
            }
        }
        // Away from the edges, the ripple waits 50 ms so that onScrollChanged can measure scrollV
        // from the fling. It is skipped unless mScrollState is still STATE_NORMAL.
        if (velocityX > 0) {
            super.fling(xVelocity);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mScrollState == STATE_NORMAL) {
                        if (logFlag) {
                            Log.d(TAG, "startAllChildrenAnim in fling,scrollV: " + scrollV);
                        }
                        startAllChildrenAnim(scrollV, mTouchViewIndex);
                    }
                }
            }, 50);
        } else {
            super.fling(-xVelocity);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mScrollState == STATE_NORMAL) {
                        if (logFlag) {
                            Log.d(TAG, "startAllChildrenAnim in fling,scrollV: " + scrollV);
                        }
                        startAllChildrenAnim(scrollV, mTouchViewIndex);
                    }
                }
            }, 50);
        }
    }

    /**
     * Flings at dip2px(80 * power) px/s, so power 0.5 at density 2 gives 80. Within a third of the
     * edge child's width of an end, it also ripples from the last or first child at twice that
     * speed. The latch flags make each edge ripple once. A rightward fling away from the right end
     * clears the left latch, and a leftward one away from the left end clears the right latch.
     */
    public void flingInSensorMode(float power) {
        if (logFlag) {
            Log.d(TAG, "flingInSensorMode ,xPercent: " + power);
        }
        int dipVelocity = dip2px(80 * power);
        //如果关闭了滑动
        if (!itemSlidingEnable) {
            if (mAnimState == ANIM_STATE_NONE) {
                if (dipVelocity > 0) {
                    if (getScrollX() + mContainer.getChildAt(mContainer.getChildCount() - 1).getWidth() / 3 > mContainer
                            .getMeasuredWidth() - getWidth()) {
                        super.fling(dipVelocity);
                        //接近边缘 启动滑动动画
                        if (!isSensorRightAnim) {
                            isSensorRightAnim = true;
                            startAllChildrenAnim(dipVelocity * 2, mContainer.getChildCount() - 1);
                        }
                        return;
                    } else {
                        isSensorLeftAnim = false;
                    }
                } else {
                    if (getScrollX() < mContainer.getChildAt(0).getWidth() / 3) {
                        super.fling(dipVelocity);
                        if (!isSensorLeftAnim) {
                            isSensorLeftAnim = true;
                            startAllChildrenAnim(dipVelocity * 2, 0);
                        }
                        return;
                    } else {
                        isSensorRightAnim = false;
                    }
                }
            }
            // While an animation is running, the fling still happens but with no edge checks.
            super.fling(dipVelocity);
        }
    }

    private void scrollInSensor(float power) {
        float dis = power * 5;
        if (lastSensorScroll > 0) {
            smoothScrollTo((int) (dis * (System.currentTimeMillis() - lastScrollTime)) + getScrollX(), 0);
            lastSensorScroll = System.currentTimeMillis();
        } else {
            lastSensorScroll = System.currentTimeMillis();
        }

    }

    /**
     * Moves v by xNum pixels with an OvershootInterpolator of the given tension; the parameter
     * named duration is the start delay and t is the length. This view animation changes only
     * drawing, and without fill-after the view snaps back when it ends.
     */
    public void startToAnim(View v, float xNum, long duration, int t, float tension) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0,
                xNum, 0, 0);
        translateAnimation.setInterpolator(new OvershootInterpolator(tension));
        translateAnimation.setDuration(t);
        translateAnimation.setStartOffset(duration);
        v.startAnimation(translateAnimation);
    }

    /**
     * Time of the previous scroll change, and the content speed in px/s that onScrollChanged
     * derives from it; fling's delayed ripple reads scrollV.
     */
    long lastScrollTime = 0;
    float scrollV = 0;

    public void startTouchAnim(float velocityX) {
        if (logFlag) {
            Log.d(TAG, "startTouchAnim v: " + velocityX);
        }
        // Tension is |v| / 7 + 50, capped at maxTension: 1400 px/s gives 250, which the cap lowers
        // to 200 at density 1. Each child moves 2 px in the swipe direction. The delay is
        // getRatio(distance) * 50 ms from the touched child, so the touched child starts at 5 ms,
        // its neighbors at 15 ms and the next ones at 25 ms.
        float tension = Math.abs(velocityX) / 7 + 50;
        if (tension > maxTension) {
            tension = maxTension;
        }
        int index = mTouchViewIndex;
        // No ripple runs when the DOWN hit no child.
        if (index < 0) {
            if (logFlag) {
                Log.w(TAG, "in startTouchAnim: child index invalid");
            }
            return;
        }
        float xNum = velocityX > 0 ? 2 : -2;
        for (int i = index; i >= 0; i--) {
            if (i <= index) {
                long duration = (long) (getRatio(index - i) * 50);
                startToAnim(mContainer.getChildAt(i), xNum, duration, this.duration, tension);
            }
        }

        for (int i = index; i < mContainer.getChildCount(); i++) {
            if (i > index) {
                long duration = (long) (getRatio(i - index) * 50);
                startToAnim(mContainer.getChildAt(i), xNum, duration, this.duration, tension);
            }
        }
        mAnimState = velocityX > 0 ? ANIM_STATE_TOUCH_RIGHT : ANIM_STATE_TOUCH_LEFT;
        // The delay is the field duration, 500 ms, which matches the animation length; until it
        // passes, onTouchEvent starts no new ripple.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mAnimState = ANIM_STATE_NONE;
            }
        }, duration);
    }

    static final float maxV = 5.0f;

    /**
     * Length in ms of each child's animation, and of the busy period in mAnimState.
     */
    int duration = 500;

    //fling时启动动画
    public void startAllChildrenAnim(float velocityX, int index) {
        // Velocity is clamped to plus or minus flingVelocity. Tension is then |v| / 8 + 100, with
        // an extra start delay of |v| / 280 ms, and children move 2 px against the sign of the
        // velocity. For v = 560, tension is 170 and the extra delay is 2 ms, so the child at index
        // starts at 7 ms and its neighbors at 17 ms.
        if (Math.abs(velocityX) > flingVelocity) {
            if (velocityX > 0) {
                velocityX = flingVelocity;
            } else {
                velocityX = -flingVelocity;
            }
        }
        if (logFlag) {
            Log.d(TAG, "startAllChildrenAnim velocity: " + velocityX);
        }
        float tension = Math.abs(velocityX) / 8 + 100;
        int delayTime = (int) Math.abs(velocityX) / 280;
        float xNum = velocityX > 0 ? -2 : 2;
        // The first loop covers the children right of index, the second covers index and those
        // left of it. With index -1 the second loop is empty and the first covers all children; an
        // index past the last child is skipped by the range checks.
        for (int i = mContainer.getChildCount() - 1; i > index; i--) {
            if (i >= 0 && i <= mContainer.getChildCount() - 1) {
                long duration = (long) (getRatio(i - index) * 50) + delayTime;
                startToAnim(mContainer.getChildAt(i), xNum, duration, this.duration, tension);
            }
        }

        for (int i = index; i >= 0; i--) {
            if (i >= 0 && i <= mContainer.getChildCount() - 1) {
                long duration = (long) (getRatio(index - i) * 50) + delayTime;
                startToAnim(mContainer.getChildAt(i), xNum, duration, this.duration, tension);
            }
        }
        mAnimState = ANIM_STATE_FLING;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mAnimState = ANIM_STATE_NONE;
            }
        }, duration);
    }

    /**
     * Linear stagger factor: times 50, it adds 10 ms for each child of distance, starting from 5
     * ms.
     */
    private float getRatio(int index) {
        return 0.2f * index + 0.1f;
    }

    /**
     * Switch checked before onTouchEvent starts a touch ripple.
     */
    boolean enableTouchAnim = true;
    boolean isSensorLeftAnim = false;
    boolean isSensorRightAnim = false;
    boolean flingInSensor = false;
    long lastSensorScroll = 0;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // scrollV is the scroll delta over the time since the previous change, in px/s: 30 px over
        // 15 ms gives 2000. The first change, or one within the same millisecond, only records the
        // time.
        if (lastScrollTime > 0 && System.currentTimeMillis() != lastScrollTime) {
            scrollV = (float) (l - oldl) / (System.currentTimeMillis() - lastScrollTime) * 1000;
            lastScrollTime = System.currentTimeMillis();
        } else {
            lastScrollTime = System.currentTimeMillis();
        }
        // l == 0 is the left end, and l at or beyond containerWidth - viewWidth is the right end.
        // In between, the state becomes NORMAL only when more than 20dp from both ends, so inside
        // those bands the last state stays. The listener hears only real changes, old state first,
        // before mScrollState is updated.
        if (l == 0) {
            if (STATE_LEFT != mScrollState && null != mStateChangeListener) {
                mStateChangeListener.onStateChange(mScrollState, STATE_LEFT);
            }
            mScrollState = STATE_LEFT;
        } else if (l >= mContainer.getMeasuredWidth() - getWidth()) {
            if (STATE_RIGHT != mScrollState && null != mStateChangeListener) {
                mStateChangeListener.onStateChange(mScrollState,
                        STATE_RIGHT);
            }
            mScrollState = STATE_RIGHT;
        } else if (l > dip2px(20) && l < mContainer.getMeasuredWidth() - getWidth() - dip2px(20)) {
            //如果距离两端20dp以上则是正常状态
            if (STATE_NORMAL != mScrollState && null != mStateChangeListener) {
                mStateChangeListener.onStateChange(mScrollState,
                        STATE_NORMAL);
            }
            mScrollState = STATE_NORMAL;
        }
    }

    private VelocityTracker getVelocityTracker() {
        try {
            // Reads HorizontalScrollView's private mVelocityTracker by reflection. If the field
            // cannot be found or read, the last cached value is returned, which is null at first.
            Field field = HorizontalScrollView.class.getDeclaredField("mVelocityTracker");
            field.setAccessible(true);
            mVelocityTracker = (VelocityTracker) field.get(this);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return mVelocityTracker;
    }

    /**
     * Receives the scroll-state changes from onScrollChanged as STATE_* values.
     */
    public interface StateChangeListener {
        public void onStateChange(int oldState, int state);
    }

    public int dip2px(float dpValue) {
        try {
            // Rounds dp times density to the nearest pixel for non-negative values; any failure
            // reading resources gives 0.
            final float scale = getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
            return 0;
        }
    }

}
