/*
 * Runs a listener callback over and over while the image is held in a long press, and signals once
 * when the press ends. Every touch goes to the gesture detector, whose long-press callback starts
 * a repeating cycle on repeatHandler. Each handler message calls onLongTouch and posts the next
 * one after touchInterval ms, for as long as longTouching stays set. On ACTION_UP or ACTION_CANCEL
 * during a long touch, stopLongTouch clears both flags, calls onLongTouchEnd and drops any pending
 * message.
 */
package com.baidu.lbs.waimai.confirmorder.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import gpt.ExceptionLogger;

public class LongTouchButton extends ImageView implements GestureDetector.OnGestureListener {

    /**
     * Copy of the enabled state, kept so that onLongPress can ignore presses while the button is
     * disabled.
     */
    private boolean enabled = true;

    /**
     * Blocks a second start from queuing a second chain of messages, and stops the handler from
     * posting again once it is cleared.
     */
    private boolean longTouching = false;

    /**
     * Tells onTouchEvent that the coming up or cancel event ends a long touch and must be consumed
     * here.
     */
    private boolean touchActive = false;

    private LongTouchListener listener;

    private int touchInterval;

    private GestureDetectorCompat gestureDetector;

    public LongTouchButton(Context context) {
        super(context);
        gestureDetector = new GestureDetectorCompat(context, this);
    }

    public LongTouchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetectorCompat(context, this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        this.enabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        // The detector sees every event first, so it can time the long press from ACTION_DOWN.
        gestureDetector.onTouchEvent(event);
        // The release that ends a long touch returns true without reaching super, so ImageView's
        // own click handling never sees that release.
        if (((event.getAction() == MotionEvent.ACTION_CANCEL) || (event.getAction() == MotionEvent.ACTION_UP))
                && touchActive) {
            stopLongTouch();
            result = true;
        } else {
            result = super.onTouchEvent(event);
        }
        return result;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (enabled) {
            startLongTouch();
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        return false;
    }

    public void startLongTouch() {
        if (!longTouching) {
            longTouching = true;
            touchActive = true;
            // The first repeat comes touchInterval ms after the long press fires. For example,
            // with 150 the first onLongTouch runs 150 ms later and the next ones follow about
            // every 150 ms.
            repeatHandler.sendEmptyMessageDelayed(1000, touchInterval);
        }
    }

    public void stopLongTouch() {
        longTouching = false;
        touchActive = false;
        listener.onLongTouchEnd();
        // Removing all messages drops the pending repeat, so no onLongTouch arrives after
        // onLongTouchEnd.
        repeatHandler.removeCallbacksAndMessages(null);
    }

    /**
     * time is the delay in ms between repeats; call this before any long touch, since the start,
     * stop and handler paths all use listener.
     */
    public void setLongTouchListener(LongTouchListener longTouchListener, int time) {
        this.listener = longTouchListener;
        touchInterval = time;
    }

    // Repeats the listener callback every touchInterval ms while the long touch lasts
    private Handler repeatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (longTouching) {
                try {
                    listener.onLongTouch();
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
                // Rescheduling comes after the catch, so a callback that throws is logged and the
                // repeats go on.
                repeatHandler.sendEmptyMessageDelayed(1000, touchInterval);
            }
        }
    };

    public static interface LongTouchListener {
        public abstract void onLongTouch();

        public abstract void onLongTouchEnd();
    }
}
