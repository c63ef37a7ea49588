/*
 * Turns a long press on an image view into a repeating callback. The gesture detector reports the
 * long press, startRepeat schedules REPEAT_MSG, and the handler calls onRepeat every
 * intervalMillis while isPressing stays true. When the finger lifts or the gesture is cancelled
 * after a long press, stopRepeat clears the flags, calls onStop and drops pending messages.
 * setLongTouchListener must be called before the first long press, because the handler and
 * stopRepeat call the listener directly.
 */
package com.rallavik.order.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 长按事件监听类
 */

public class LongTouchButton extends ImageView implements GestureDetector.OnGestureListener {
    private boolean enabledFlag = true;
    private final static int REPEAT_MSG = 1000;
    private boolean isPressing = false;
    private boolean isLongPressActive = false;
    private int intervalMillis;
    private LongTouchListener listener;
    private GestureDetectorCompat gestureDetector;

    @SuppressLint("HandlerLeak")
    private Handler repeatHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (isPressing) {
                try {
                    listener.onRepeat();
                } catch (Exception e) {
                  ThrowableExtension.printStackTrace(e);
                }
                repeatHandler.sendEmptyMessageDelayed(REPEAT_MSG, intervalMillis);
            }
        }
    };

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
        // Mirrored into a field so onLongPress can refuse to start repeating while the view is
        // disabled.
        this.enabledFlag = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag;
        gestureDetector.onTouchEvent(event);
        // After an active long press, the up or cancel event is consumed here and never reaches
        // super, so no ordinary click fires. Before a long press, events go to super as usual.
        if ((event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) && isLongPressActive) {
            stopRepeat();
            flag = true;
        } else {
            flag = super.onTouchEvent(event);
        }
        return flag;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        //长按事件
        if (!enabledFlag) {
            return;
        }
        startRepeat();//开始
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
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public void startRepeat() {
        // The guard stops a second long press from starting a parallel message chain. The first
        // onRepeat comes one interval after the press, not immediately.
        if (!isPressing) {
            isPressing = true;
            isLongPressActive = true;
            repeatHandler.sendEmptyMessageDelayed(REPEAT_MSG, intervalMillis);
        }
    }

    public void stopRepeat() {
        isPressing = false;
        isLongPressActive = false;
        listener.onStop();
        // Passing null removes every message and callback queued on this handler.
        repeatHandler.removeCallbacksAndMessages(null);
    }

    public void setLongTouchListener(LongTouchListener listener, int intervalMillis) {
        this.listener = listener;
        this.intervalMillis = intervalMillis;
    }

    public interface LongTouchListener {

        /**
         * 重复调用
         */
        void onRepeat();


        /**
         * 停止调用
         */
        void onStop();
    }
}
