/*
 * Scrolls the horizontal item strip from device tilt while no finger is on it. A tilt source calls
 * onTilt with a value and a rate. The value is scaled by the rate and limited to grow by 0.03 per
 * call, then turned into a dp step and scrolled. Near either end, the view snaps to that end and
 * starts the children's animation once. A touch disables tilt. On release, state becomes pending
 * reset, and a runnable posted 3 s later re-enables tilt and pops the item-sliding setting pushed
 * on touch. When sensing ends, onSensingChanged turns the last step into a fling.
 */
package me.ele.star.waimaihostutils.homenavi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import me.ele.star.waimaihostutils.widget.SlidingItemHorizontalScrollView;

public class SensorSlidingHorizontalScrollView extends SlidingItemHorizontalScrollView implements ScrollSensorListener {

    public static final String TAG4 = "SensorSlidingHorizontalScrollView";
    public static final boolean DEBUG = false;
    public static final float SCROLL_FACTOR = 12f;

    /**
     * Mirrors the last value given to onSensingChanged and is reported by initOverScroll.
     */
    public boolean sensing = false;
    public boolean sensorEnabled = true;
    public int state = 0;
    public static final int STATE_IDLE = 0;
    public static final int STATE_TOUCH = 1;
    public static final int STATE_MOVING = 2;
    public static final int STATE_PENDING_RESET = 4;

    public Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            // Acts only if no touch or init has changed state during the wait, so a stale post
            // cannot undo a later gesture.
            if (state == STATE_PENDING_RESET) {
                sensorEnabled = true;
                popItemSlidingEnable();
                state = STATE_IDLE;
            }
        }
    };

    public boolean atLeftEdge = false;
    public boolean atRightEdge = false;

    public int lastStep = 0;
    public int lastRate = 0;

    public float smoothTilt = 0f;

    public SensorSlidingHorizontalScrollView(Context context) {
        super(context);
    }

    public SensorSlidingHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SensorSlidingHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                state = STATE_MOVING;
                break;
            case MotionEvent.ACTION_DOWN:
                // The previous gesture's push is popped here because its pending reset will now
                // find state changed and do nothing, which keeps pushes and pops paired.
                if (state == STATE_PENDING_RESET) {
                    popItemSlidingEnable();
                }
                sensorEnabled = false;
                pushItemSlidingEnable(true);
                smoothTilt = 0;
                state = STATE_TOUCH;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                state = STATE_PENDING_RESET;
                getHandler().removeCallbacks(resetRunnable);
                // Removing first keeps one pending reset, so the 3 s wait restarts from the latest
                // release.
                getHandler().postDelayed(resetRunnable, 3000);
                resetVelocityTracking();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onSensingChanged(boolean sensing) {
        if (!sensing) {
            // lastStep is pixels per tick; integer division turns lastRate into ticks per second
            // (60 when it is 0). For example, step 10 at rate 20 flings at 10*50 = 500.
            if (Math.abs(lastStep) > dpToPx(2.0F) && animState == 0) {
                if (lastRate == 0) {
                    fling(lastStep * 60);
                } else {
                    fling(lastStep * (1000 / lastRate));
                }
            }
            lastStep = 0;
            smoothTilt = 0;
        }
        this.sensing = sensing;
        // Only while idle does sensing decide itemSlidingEnabled; during or after a touch the
        // pushed value stays.
        if (state == STATE_IDLE) {
            itemSlidingEnabled = !sensing;
        }
    }

    public void init() {
        lastStep = 0;
        smoothTilt = 0;
        lastRate = 0;
        resetVelocityTracking();
        // Popping here balances the push from the last touch, since the reset runnable is
        // cancelled below.
        if (state == STATE_PENDING_RESET) {
            popItemSlidingEnable();
        }
        state = STATE_IDLE;
        sensing = false;
        sensorEnabled = true;
        // getHandler is null while the view is detached.
        if (getHandler() != null) {
            getHandler().removeCallbacks(resetRunnable);
        }
    }

    public boolean initOverScroll() {
        return sensing;
    }

    private void resetVelocityTracking() {
        atLeftEdge = false;
        atRightEdge = false;
    }

    @Override
    public void onTilt(float value, int rate) {
        if (state != STATE_IDLE || !sensorEnabled) {
            return;
        }
        // Values are normalised to a 16 ms interval: 0.02 at rate 32 becomes 0.04, and rates of 16
        // or below leave the value unchanged.
        if (rate > 16) {
            value = value * rate / 16;
        }
        // Magnitude may grow by at most 0.03 per call, keeping its sign: with smoothTilt 0.01, an
        // input of 0.1 becomes 0.04. Decreases pass unchanged.
        if (Math.abs(value) - Math.abs(smoothTilt) > 0.03f) {
            if (value > 0) {
                value = Math.abs(smoothTilt) + 0.03f;
            } else if (value < 0) {
                value = -(Math.abs(smoothTilt) + 0.03f);
            }
        }
        // Stored even when the method returns early below, so the ramp continues while sliding is
        // enabled or an animation runs.
        smoothTilt = value;
        int step = dpToPx(value * SCROLL_FACTOR);
        if (itemSlidingEnabled || animState != 0) {
            return;
        }
        if (step > 0) {
            // True when the scroll position is within 20 dp of the right end, where the largest
            // scroll is content width minus view width.
            boolean canScroll = getScrollX() + dpToPx(20.0F) > contentLayout.getMeasuredWidth() - getWidth();
            if (!canScroll) {
                // Moving right away from the right zone clears the left flag, so the left-end
                // animation can fire again later.
                atLeftEdge = false;
            } else {
                smoothScrollTo(contentLayout.getMeasuredWidth() - getWidth(), 0);
                if (!atRightEdge) {
                    atRightEdge = true;
                    // The flag makes the animation start once per arrival at the end, passing
                    // step*5 and the last child's index.
                    startAllChildrenAnim(step * 5, contentLayout.getChildCount() - 1);
                }
                // Returning skips scrollBy and keeps the previous lastStep, so a later fling uses
                // the step from before reaching the edge.
                return;
            }
        } else {
            // A zero step also lands in this branch, so no tilt near the left end still snaps to
            // 0.
            boolean canScroll = getScrollX() < dpToPx(20.0F);
            if (!canScroll) {
                atRightEdge = false;
            } else {
                smoothScrollTo(0, 0);
                if (!atLeftEdge) {
                    atLeftEdge = true;
                    startAllChildrenAnim(step * 5, 0);
                }
                return;
            }
        }

        // Only real scrolls update lastStep and lastRate, which onSensingChanged later uses for
        // the fling.
        scrollBy(step, 0);
        lastStep = step;
        lastRate = rate;
    }

}
