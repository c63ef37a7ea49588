/*
 * A horizontally scrolling strip whose items live in one LinearLayout that the view creates
 * itself, and which plays short staggered translate animations on those items.
 * onInterceptTouchEvent records where a touch went down and which item it hit, and decides from
 * the first clear movement whether the gesture is horizontal or vertical; vertical gestures are
 * handed back to the parent. onTouchEvent reads the base class's velocity tracker and starts a
 * touch animation when a fast drag starts to slow down. fling clamps the fling speed and starts
 * wave animations, reading scrollSpeed, which onScrollChanged measures along with the edge state
 * it reports to the listener. mAnimState blocks new touch animations while one is running.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import gpt.ExceptionLogger;
import app.network.HorizontalOverScrollDecor;
import app.network.OverScrollDecor;
import me.ele.star.android.ui.overscroll.adapters.HorizontalScrollViewOverScrollDecorAdapter;

import java.lang.reflect.Field;

public class SlidingItemHorizontalScrollView extends HorizontalScrollView {

    /**
     * onScrollChanged is the only caller, and only when mScrollState moves to a different edge
     * state.
     */
    public interface OnStateChangeListener{
        void onStateChanged(int oldState,int newState);
    }

    private static final String TAG = SlidingItemHorizontalScrollView.class.getSimpleName();
    /**
     * These values are used for mScrollState: STATE_LEFT at scroll 0, STATE_RIGHT at or past the
     * maximum scroll, and STATE_NORMAL well between the two.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LEFT = 1;
    public static final int STATE_RIGHT = 2;
    private OnStateChangeListener stateChangeListener;
    protected LinearLayout mContainer;

    /**
     * STATE_NORMAL (0) means no item animation is running. startTouchAnim and startAllChildrenAnim
     * set it to another value, and a runnable posted for animDuration resets it.
     */
    protected int mAnimState = 0;
    protected int mScrollState = 0;//滚动状态

    /**
     * Reset on every ACTION_DOWN; when true, a leftward horizontal drag is classified as vertical
     * and passed to the parent.
     */
    private boolean leftSwipeArmed = false; // 初始为false

    private OverScrollDecor scrollDecor;
    /**
     * Index of the container child under the last ACTION_DOWN, or -1 if the touch hit none. It is
     * the centre from which the staggered animations spread.
     */
    private int touchedChildIndex = -1;
    private int accelCount = 0;
    private float lastVelocity = 0;
    private long lastVelocityTime = 0;
    /**
     * These thresholds are converted from dp to pixels once, when the fields are initialised. For
     * example, at density 2, dip2px(6) gives (int)(12 + 0.5) = 12 px.
     */
    private int minAccel = dip2px(6);
    private int fastVelocityThreshold = dip2px(350);
    private int maxAnimSpeed = dip2px(200);
    private int minFlingVelocity = dip2px(70);//小于此值的滑动将使滑动速度增大
    int maxFlingVelocity = dip2px(1000);//fling时使用的速度，也是子项动画速度的上限

    private boolean debugEnabled = false;

    boolean itemSlidingEnabled = true;
    long lastScrollTime = 0;
    float scrollSpeed = 0;
    /**
     * Holds itemSlidingEnabled from the last tempSetSlidingEnable so that resetSlidingEnable can
     * restore it; a second temp call before a reset overwrites the saved value.
     */
    boolean savedSlidingEnabled = true;
    boolean animOnFlingEnabled = true;
    /**
     * One-shot flags so sensor-mode edge animations fire once per visit to an edge. Each is
     * cleared by a fling in the opposite direction made away from the opposite edge.
     */
    boolean leftAnimTriggered = false;
    boolean rightAnimTriggered = false;
    boolean scrollAnimPending = false;
    long lastSensorTime = 0;
    /**
     * In milliseconds; used both as the translate duration and as the delay before mAnimState
     * returns to STATE_NORMAL.
     */
    int animDuration = 500;

    private int gestureDirection;//手势方向
    private final static int GESTURE_DIRECTION_LEFT_RIGHT = 1;
    private final static int GESTURE_DIRECTION_UP_DOWN = 2;
    private final static int GESTURE_DIRECTION_UNDEFINED = 0;


    public SlidingItemHorizontalScrollView(Context context) {
        super(context);
        initView();
    }

    public SlidingItemHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SlidingItemHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setStateChangeListener(OnStateChangeListener listener){
        this.stateChangeListener = listener;
    }
    /**
     * A HorizontalScrollView holds a single child, so items are meant to go into the container
     * returned by getContainer, not into this view. The platform's own over-scroll effect is
     * switched off here.
     */
    private void initView() {
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(getContext());
        mContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mContainer);
        initScrollDecor();
    }

    private void initScrollDecor() {
        scrollDecor = new HorizontalOverScrollDecor(new HorizontalScrollViewOverScrollDecorAdapter(this));
    }

    public OverScrollDecor getScrollDecor() {
        return scrollDecor;
    }

    public ViewGroup getContainer() {
        return mContainer;
    }

    /**
     * Raw screen coordinates from ACTION_DOWN, so they stay comparable while this view scrolls its
     * content.
     */
    float downRawX;
    float downRawY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {


        // The base class runs first so it keeps its own drag tracking. Its answer is returned
        // unless a vertical gesture has been detected.
        boolean should =  super.onInterceptTouchEvent(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchedChildIndex = findChildIndexAt(ev.getX());
                // Until the direction is known, the parent is told not to intercept, so it cannot
                // claim the gesture early.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                gestureDirection = GESTURE_DIRECTION_UNDEFINED;
                leftSwipeArmed = false; // 初始为false
                break;
            case MotionEvent.ACTION_MOVE:
				if (gestureDirection == GESTURE_DIRECTION_UP_DOWN) {
					// 纵向手势不拦截
					return false;
				} else if (gestureDirection == GESTURE_DIRECTION_LEFT_RIGHT) {
					// do nothing.
				} else if (gestureDirection == GESTURE_DIRECTION_UNDEFINED) {

					// For example, a move of 12 px sideways and 4 px down marks the gesture
					// horizontal and keeps the parent blocked. A move of 3 px sideways and 9 px
					// down marks it vertical and releases the parent. While both distances stay
					// within 5 px, the direction remains undefined.
					float slopX = Math.abs(ev.getRawX() - downRawX);
					float slopY = Math.abs(ev.getRawY() - downRawY);

					//左右滑动手势的界定可能会有一些难度，目前是初始ArmSwipe为false，所以刚开始向右向左滑动都是这个手势，掉到里面去的时候，再判断ArmSwipe给出真实的手势
					if (slopX > slopY && slopX > 5f) {
						if (leftSwipeArmed && ev.getRawX() < downRawX) {
							gestureDirection = GESTURE_DIRECTION_UP_DOWN;
							this.getParent().requestDisallowInterceptTouchEvent(false);
						} else {
							gestureDirection = GESTURE_DIRECTION_LEFT_RIGHT;
							this.getParent().requestDisallowInterceptTouchEvent(true);
						}
					} else if (slopY > slopX && slopY > 5f) {
						gestureDirection = GESTURE_DIRECTION_UP_DOWN;
						this.getParent().requestDisallowInterceptTouchEvent(false);
						return false;
					}
					
					
				}
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            	// Each gesture ends by clearing the direction and letting the parent intercept
            	// again.
            	gestureDirection = GESTURE_DIRECTION_UNDEFINED;
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return should;
    }

    @SuppressWarnings("unused")
    public void setItemSlidingEnable(boolean itemSlidingEnable) {
        this.itemSlidingEnabled = itemSlidingEnable;
    }

    @SuppressWarnings("unused")
    public boolean isItemSlidingEnable() {
        return itemSlidingEnabled;
    }

    /**
     * Meant to be paired with resetSlidingEnable; the earlier value is saved so it can be
     * restored.
     */
    protected void tempSetSlidingEnable(boolean enable) {
        savedSlidingEnabled = itemSlidingEnabled;
        itemSlidingEnabled = enable;
    }

    protected void resetSlidingEnable() {
        itemSlidingEnabled = savedSlidingEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The base class handles the event first, so scrolling and the velocity tracker are
        // already updated when this code reads them.
        boolean consumed = super.onTouchEvent(ev);
        if (!itemSlidingEnabled) {
            return consumed;
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetVelocityState();
                break;
            case MotionEvent.ACTION_MOVE:
                VelocityTracker vt = getVelocityTracker();
                if (vt == null) {
                    return false;
                }
                // With units of 1000, the velocity is in pixels per second.
                vt.computeCurrentVelocity(1000);
                float v = vt.getXVelocity();
                long time = System.currentTimeMillis();
                // Integer change in speed per millisecond since the previous move. For example, a
                // speed rising from 800 to 1200 px/s over 16 ms gives a = 25. On the first move
                // lastVelocityTime is 0, so the divisor is the whole clock value and a comes out
                // as 0.
                int a = (int) ((Math.abs(v) - Math.abs(lastVelocity)) / (time - lastVelocityTime));

                // accelCount keeps the peak acceleration. The touch animation fires when the speed
                // starts to drop after that peak has exceeded minAccel, provided the speed is
                // still above fastVelocityThreshold and no animation is running. That path breaks
                // before the velocity and time are stored.
                if (a > accelCount) {
                    accelCount = a;
                } else if (a < 0) {
                    if (accelCount > minAccel) {
                        if (Math.abs(v) > fastVelocityThreshold) {
                            if (mAnimState == STATE_NORMAL && animOnFlingEnabled) {
                                startTouchAnim(v);
                                accelCount = 0;
                                break;
                            }
                        }
                    }
                }
                lastVelocity = v;
                lastVelocityTime = time;
                break;
        }
        return consumed;
    }

    private void resetVelocityState() {
        accelCount = 0;
        lastVelocity = 0;
        lastVelocityTime = 0;
    }

    /**
     * Returns the first child whose span, margins included, contains x. Scroll is subtracted to
     * turn layout positions into view coordinates. For example, a child with left 100, margin 10
     * and scroll 50 starts at 40. The comparisons are strict, so a point exactly on an edge
     * misses.
     */
    private int findChildIndexAt(float x) {
    	for(int i=0;i<mContainer.getChildCount();i++){
    		View child = mContainer.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            int start = child.getLeft() - params.leftMargin - getScrollX();
            if (start < x) {
                int end = child.getRight() + params.rightMargin - getScrollX();
                if (end > x) {
                    return i;
                }
            }
    	}

        return -1;
    }

    /**
     * When item sliding is on, a fling below minFlingVelocity is doubled and passed on. Any faster
     * fling keeps its direction but is replaced by ±maxFlingVelocity. Near the edge the fling is
     * heading for, the wave starts at once with a fixed ±100; otherwise it starts 50 ms later
     * using the measured scrollSpeed, and only if mScrollState is then 0.
     */
    @Override
    public void fling(final int velocityX) {
        if (!itemSlidingEnabled) {
            super.fling(velocityX);
            return;
        }
        if (debugEnabled) {
            Log.d(TAG, "fling: " + velocityX);
        }
        if (Math.abs(velocityX) < minFlingVelocity) {
            super.fling(velocityX * 2);
            if (debugEnabled) {
                Log.d(TAG, "fling too small");
            }
            return;
        }
        int dampVelocityX;
        if (velocityX > 0) {
            dampVelocityX = maxFlingVelocity;
        } else {
            dampVelocityX = -maxFlingVelocity;
        }
        if (mContainer.getChildCount() == 0) {
            super.fling(dampVelocityX);
            return;
        }
        if (velocityX > 0) {
            // This branch is taken when the scroll still remaining (measured width minus view
            // width, minus the current scroll) is less than the last child's width.
            if (getScrollX() + mContainer.getChildAt(mContainer.getChildCount() - 1).getWidth() > mContainer.getMeasuredWidth() - getWidth()) {
                super.fling(dampVelocityX);
                startAllChildrenAnim(100, touchedChildIndex);
                return;
            }
        } else {
            // This branch is taken when the scroll is within the first child's width of the start.
            if (getScrollX() < mContainer.getChildAt(0).getWidth()) {
                startAllChildrenAnim(-100, touchedChildIndex);
                super.fling(dampVelocityX);
                return;
            }
        }

        if (velocityX > 0) {
            super.fling(dampVelocityX);
            // The 50 ms delay gives onScrollChanged time to measure scrollSpeed from the fling
            // that just began.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mScrollState == 0) {
                        if (debugEnabled) {
                            Log.d(TAG, "startAllChildrenAnim in fling,scrollV: " + scrollSpeed);
                        }
                        startAllChildrenAnim(scrollSpeed, touchedChildIndex);
                    }
                }
            }, 50);
        } else {
            super.fling(dampVelocityX);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mScrollState == 0) {
                        if (debugEnabled) {
                            Log.d(TAG, "startAllChildrenAnim in fling,scrollV: " + scrollSpeed);
                        }
                        startAllChildrenAnim(scrollSpeed, touchedChildIndex);
                    }
                }
            }, 50);
        }
    }

    /**
     * Converts xPercent to a velocity of 80 dp × xPercent. For example, 0.5 at density 2 gives
     * dip2px(40) = 80 px/s. The method acts only while itemSlidingEnabled is false. When
     * mAnimState is 0, the container must have at least one child. The edge zone is one third of
     * the end child's width.
     */
    public void flingInSensorMode(float xPercent) {
        if (debugEnabled) {
            Log.d(TAG, "flingInSensorMode ,xPercent: " + xPercent);
        }
        int v = dip2px(80 * xPercent);
        if (!itemSlidingEnabled) {
            if (mAnimState == 0) {
                if (v > 0) {
                    if (getScrollX() + mContainer.getChildAt(mContainer.getChildCount() - 1).getWidth() / 3 > mContainer.getMeasuredWidth() - getWidth()) {
                        super.fling(v);
                        if (!rightAnimTriggered) {
                            rightAnimTriggered = true;
                            startAllChildrenAnim(v * 2, mContainer.getChildCount() - 1);
                        }
                        return;
                    }else{
                        leftAnimTriggered = false;
                    }
                } else {
                    if (getScrollX() < mContainer.getChildAt(0).getWidth() / 3) {
                        super.fling(v);
                        if (!leftAnimTriggered) {
                            leftAnimTriggered = true;
                            startAllChildrenAnim(v * 2, 0);
                        }
                        return;
                    }else{
                        rightAnimTriggered = false;
                    }
                }
            }
            super.fling(v);
            return;
        }
    }

    /**
     * Moves the view from 0 to toX pixels horizontally, with an OvershootInterpolator whose
     * tension is speed. Fill-after is not set, so the view draws back at its own position once the
     * animation ends.
     */
    public void startToAnim(View v, float toX, long delay, int duration, float speed) {
        TranslateAnimation translateAnim = new TranslateAnimation(0, toX, 0, 0);
        translateAnim.setInterpolator(new OvershootInterpolator(speed));
        translateAnim.setDuration(duration);
        translateAnim.setStartOffset(delay);
        v.startAnimation(translateAnim);
    }

    /**
     * speed = |v| / 7 + 50, capped at maxAnimSpeed; for example, v = 700 gives 150. Each child's
     * start delay is getAnimFactor(distance) × 50, that is 10 × distance + 5 ms, so the touched
     * child starts at 5 ms and its neighbours at 15 ms.
     */
    public void startTouchAnim(float v) {
        if (debugEnabled) {
            Log.d(TAG, "startTouchAnim v: " + v);
        }
        float speed = Math.abs(v) / 7f + 50f;
        if (speed > maxAnimSpeed) {
            speed = maxAnimSpeed;
        }
        int child = touchedChildIndex;
        if (child < 0) {
            if (debugEnabled) {
                Log.w(TAG, "in startTouchAnim: child index invalid");
            }
            return;
        }
        // The children shift 2 px in the same direction as the velocity.
        float toX = v > 0 ? 2 : -2;
        for (int i = child; i >= 0; i--) {
            if (i <= child) {
                long delay = (long) (this.getAnimFactor(child - i) * 50f);
                startToAnim(mContainer.getChildAt(i), toX, delay, animDuration, speed);
            }
        }

        for (int i = child; i < mContainer.getChildCount(); i++) {
            if (i > child) {
                long delay = (long) (this.getAnimFactor(i - child) * 50f);
                startToAnim(mContainer.getChildAt(i), toX, delay, animDuration, speed);
            }
        }
        // Any non-zero value here makes onTouchEvent skip a new touch animation until the posted
        // reset runs after animDuration.
        mAnimState = v > 0 ? 3 : 2;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mAnimState = STATE_NORMAL;
            }
        }, animDuration);
    }


    /**
     * The velocity is clamped to ±maxFlingVelocity. speed = |v| / 8 + 100, every delay gains |v| /
     * 280 ms, and children shift 2 px against the velocity. For example, v = 1000 gives speed 225
     * and an extra 3 ms. With childIndex -1, the first loop covers every child with a factor of i
     * + 1 and the second loop runs zero times.
     */
    public void startAllChildrenAnim(final float v, int childIndex) {
        float desV = v;
        if (Math.abs(desV) > maxFlingVelocity) {
            if (desV > 0) {
                desV = maxFlingVelocity;
            } else {
                desV = -maxFlingVelocity;
            }
        }
        if (debugEnabled) {
            Log.d(TAG, "startAllChildrenAnim velocity: " + desV);
        }
        float speed = Math.abs(desV) / 8f + 100f;
        int extraDelay = (int) Math.abs(desV) / 280;
        float toX = desV > 0 ? -2 : 2;
        for (int i = mContainer.getChildCount() - 1; i > childIndex; i--) {
            if (i >= 0 && i <= mContainer.getChildCount() - 1) {
                long delay = (long) (this.getAnimFactor(i - childIndex) * 50f) + extraDelay;
                startToAnim(mContainer.getChildAt(i), toX, delay, animDuration, speed);
            }
        }

        for (int i = childIndex; i >= 0; i--) {
            if (i >= 0 && i <= mContainer.getChildCount() - 1) {
                long delay = (long) (this.getAnimFactor(childIndex - i) * 50f) + extraDelay;
                startToAnim(mContainer.getChildAt(i), toX, delay, animDuration, speed);
            }
        }
        // STATE_LEFT (1) serves only as a non-zero animation state here.
        mAnimState = STATE_LEFT;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mAnimState = STATE_NORMAL;
            }
        }, animDuration);
    }

    /**
     * Linear stagger: 0.1 for distance 0, plus 0.2 for each further step.
     */
    private float getAnimFactor(int number) {
        return (number * 0.2f) + 0.1f;
    }

    /**
     * scrollSpeed is the pixel change per elapsed millisecond, scaled to pixels per second; for
     * example, 30 px in 10 ms gives 3000. The first call, or a call within the same millisecond,
     * only records the time.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (lastScrollTime > 0 && System.currentTimeMillis() != lastScrollTime) {
            scrollSpeed = ((float) (l - oldl)) / (System.currentTimeMillis() - lastScrollTime) * 1000;
            lastScrollTime = System.currentTimeMillis();
        } else {
            lastScrollTime = System.currentTimeMillis();
        }
        // A 20 dp band inside each edge leaves the state unchanged, so it does not flicker near
        // the edges. At density 2, STATE_NORMAL needs a scroll of more than 40 px and less than
        // maxScroll − 40.
        int maxScroll = mContainer.getMeasuredWidth() - this.getWidth();
        if (l == 0) {
            if (STATE_LEFT != mScrollState && stateChangeListener != null) {
                stateChangeListener.onStateChanged(mScrollState, STATE_LEFT);
            }
            mScrollState = STATE_LEFT;
        } else if (l >= maxScroll) {
            if (STATE_RIGHT != mScrollState && stateChangeListener != null) {
                stateChangeListener.onStateChanged(mScrollState, STATE_RIGHT);
            }
            mScrollState = STATE_RIGHT;
        } else if (l > dip2px(20) && l < maxScroll - dip2px(20)) {
            if (STATE_NORMAL != mScrollState && stateChangeListener != null) {
                stateChangeListener.onStateChanged(mScrollState, STATE_NORMAL);
            }
            mScrollState = STATE_NORMAL;
        }
    }

    /**
     * Holds the last value read from the base class, and is returned when the field lookup fails.
     */
    private VelocityTracker velocityTracker;

    // 通过反射读取父类的速度追踪器
    private VelocityTracker getVelocityTracker() {
        // Reads the framework HorizontalScrollView's private mVelocityTracker field. onTouchEvent
        // treats a null result as having no data.
        try {
            Field vt = HorizontalScrollView.class.getDeclaredField("mVelocityTracker");
            vt.setAccessible(true);
            velocityTracker = (VelocityTracker) vt.get(this);
        } catch (NoSuchFieldException e) {
            ExceptionLogger.log(e);
        } catch (IllegalAccessException e) {
            ExceptionLogger.log(e);
        }
        return velocityTracker;
    }

    /**
     * Multiplies dp by the display density and adds 0.5 so the cast rounds; any exception while
     * reading resources gives 0.
     */
    public int dip2px(float dpValue) {
        int ret = 0;
        try {
            final float scale = this.getResources().getDisplayMetrics().density;
            ret = (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
        }
        return ret;
    }
}
