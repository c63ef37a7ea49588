/*
 * A horizontal scroll view that scrolls its content from sensor input, with a touch state machine
 * so that user touches take priority. dispatchTouchEvent moves mTouchState from DOWN to MOVING and
 * then to UP_PENDDING, and mResetSlidingRunnable returns it to IDLE 3000 ms after the finger
 * lifts. flingInSensorMode scrolls only while the state is IDLE and mScrollEnable is true.
 * enableSensorScroll(false) turns the last sensor step into an inertial fling.
 */
package com.baidu.lbs.waimai.waimaihostutils.homenavi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.lbs.waimai.waimaihostutils.widget.SlidingItemHorizontalScrollView;

public class SensorSlidingHorizontalScrollView extends SlidingItemHorizontalScrollView implements ISensorScrollView {
    private static final boolean logFlag = false;
    private static final String TAG = SensorSlidingHorizontalScrollView.class.getSimpleName();

    private static final int TOUCH_STATE_IDLE = 0;

    private static final int TOUCH_STATE_DOWN = 1;

    private static final int TOUCH_STATE_MOVING = 2;

    private static final int TOUCH_STATE_UP_PENDDING = 4;

    private static final float MAX_VELOCITY = 12f;

    private boolean mSensorScrollEnable = false;
    private boolean mScrollEnable = true;
    private int mTouchState = TOUCH_STATE_IDLE;

    /**
     * Runs 3000 ms after the finger lifts. It acts only if the state is still UP_PENDDING, so a
     * new touch that began in the meantime stops it from re-enabling sensor scrolling.
     */
    private Runnable mResetSlidingRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTouchState == TOUCH_STATE_UP_PENDDING) {
                mScrollEnable = true;
                resetSlidingEnable();
                mTouchState = TOUCH_STATE_IDLE;
            }
        }
    };

    public SensorSlidingHorizontalScrollView(Context context) {
        super(context);
    }

    public SensorSlidingHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SensorSlidingHorizontalScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch that starts during the 3000 ms wait first restores sliding, because the
                // pending runnable will now see a non-pending state and do nothing.
                if (mTouchState == TOUCH_STATE_UP_PENDDING) {
                    resetSlidingEnable();
                }
                // Sensor scrolling stays blocked from this point until the delayed runnable clears
                // it.
                mScrollEnable = false;
                tempSetSlidingEnable(true);//松手后也要禁止掉前面的小项目跟着动
                currPercent = 0;
                mTouchState = TOUCH_STATE_DOWN;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_UP_PENDDING;
                // Removing the callback first means only the last lift counts, so repeated taps
                // keep pushing the 3000 ms window forward.
                getHandler().removeCallbacks(mResetSlidingRunnable);
                getHandler().postDelayed(mResetSlidingRunnable, 3000);
                resetSensorAnimFlag();
                break;
            case MotionEvent.ACTION_MOVE:
                mTouchState = TOUCH_STATE_MOVING;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void enableSensorScroll(boolean enable) {
        if (!enable) {
            //在disable的时候，按当前速度惯性滑动一段
            if (Math.abs(currSpeed) > dip2px(2) && mAnimState == 0) {
                // currSpeed is the pixels moved in one sensor step. With no recorded rate, 60
                // steps per second is assumed, so a step of 5 px flings at 300.
                if (currFps == 0) {
                    fling(currSpeed * 60);
                } else {
                    // This uses integer division, so a currFps of 16 gives 1000 / 16 = 62, and a 5
                    // px step flings at 310.
                    fling(currSpeed * (1000 / currFps));
                }
            }
            currSpeed = 0;
            currPercent = 0;

        }
        mSensorScrollEnable = enable;
        //空闲状态下，传感器滚动开启时禁止子项跟随滑动
        if (mTouchState == TOUCH_STATE_IDLE) {
            // While a touch or its pending wait is active, itemSlidingEnable is left to the touch
            // handling.
            itemSlidingEnable = !enable;
        }
    }

    /**
     * Clears motion, animation and touch state and cancels any pending reset. A null handler is
     * skipped.
     */
    public void resetAllState() {
        currSpeed = 0;
        currPercent = 0;
        currFps = 0;
        resetSensorAnimFlag();
        if (mTouchState == TOUCH_STATE_UP_PENDDING) {
            resetSlidingEnable();
        }
        // Zero is TOUCH_STATE_IDLE.
        mTouchState = 0;
        mSensorScrollEnable = false;
        mScrollEnable = true;
        if (getHandler() != null) {
            getHandler().removeCallbacks(mResetSlidingRunnable);
        }
    }

    public boolean isSensorScrollEnable() {
        return mSensorScrollEnable;
    }

    /**
     * These flags make each edge animation start only once per stay at that edge. Moving away from
     * an edge clears the flag for the opposite edge.
     */
    boolean isSensorLeftAnim = false;
    boolean isSensorRightAnim = false;
    int currSpeed = 0;
    int currFps = 0;
    float currPercent = 0;

    private void resetSensorAnimFlag() {
        isSensorLeftAnim = false;
        isSensorRightAnim = false;
    }

    @Override
    public void flingInSensorMode(float fPercent, int fps) {

        if (mTouchState == TOUCH_STATE_IDLE && mScrollEnable) {
            // Input is scaled by fps / 16, so fps 32 doubles 0.1 to 0.2. Values of 16 or less pass
            // unchanged.
            if (fps > 16) {
                fPercent = fPercent * fps / 16;
            }
            // 限制每次加速的幅度
            if (Math.abs(fPercent) - Math.abs(currPercent) > 0.03f) {
                // The magnitude may grow by at most 0.03 per call. For example, with currPercent
                // 0.1, an input of 0.5 becomes 0.13, and -0.5 becomes -0.13. Decreases are not
                // limited.
                if (fPercent > 0) {
                    fPercent = Math.abs(currPercent) + 0.03f;
                } else if (fPercent < 0) {
                    fPercent = -(Math.abs(currPercent) + 0.03f);
                }
            }
            currPercent = fPercent;
            int scrollByX = dip2px(currPercent * MAX_VELOCITY);
            //If user dragging the content probably in the first,then do NOT scroll the content with sensor
            if (!itemSlidingEnable && mAnimState == 0) {
                // A scrollByX of zero falls into the left branch.
                if (scrollByX > 0) {//向右滑动
                    // Within 20 dp of the right end, the view snaps to the end rather than
                    // stepping. The child animation then starts with five times the step, counted
                    // from the last child.
                    if (getScrollX() + dip2px(20) > mContainer.getMeasuredWidth() - getWidth()) {
                        //如果还往右滑，就直接滚到最后
                        smoothScrollTo(mContainer.getMeasuredWidth() - getWidth(), 0);
                        //在到底的时候添加动画
                        if (!isSensorRightAnim) {
                            isSensorRightAnim = true;
                            startAllChildrenAnim(scrollByX * 5, mContainer.getChildCount() - 1);
                        }
                        // Returning here leaves currSpeed and currFps unchanged, so an edge snap
                        // does not feed a later fling.
                        return;
                    }
                    isSensorLeftAnim = false;
                } else {
                    //向左滑动
                    if (getScrollX() < dip2px(20)) {
                        //如果还往左滑，就直接滚到第一个位置
                        smoothScrollTo(0, 0);
                        if (!isSensorLeftAnim) {
                            //在到头的时候添加动画
                            isSensorLeftAnim = true;
                            startAllChildrenAnim(scrollByX * 5, 0);
                        }
                        return;
                    }
                    isSensorRightAnim = false;
                }
                scrollBy(scrollByX, 0);
                // These values are recorded for enableSensorScroll(false), which turns them into a
                // fling velocity.
                currSpeed = scrollByX;
                currFps = fps;
            }

        }

    }

}
