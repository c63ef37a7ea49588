/*
 * An ImageView that turns a long press into a stream of repeated callbacks. A
 * GestureDetectorCompat detects the long press, and a Handler then calls onLongPressRepeat every
 * intervalMs for as long as the press lasts. When the finger lifts or the gesture is cancelled,
 * onLongPressStop is called and pending repeats are removed. setLongTouchListener must be called
 * before any long press, because the listener is used without a null check and intervalMs starts
 * at 0.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class LongTouchButton extends ImageView implements GestureDetector.OnGestureListener {

    public interface LongTouchListener {
        void onLongPressRepeat();

        void onLongPressStop();
    }

    public static final int MSG_REPEAT = 1000;
    public LongTouchListener listener;
    public boolean longPressEnabled = true;

    public GestureDetectorCompat gestureDetector;
    public int intervalMs;

    /**
     * longPressing gates the repeat loop; stopOnRelease marks that the next UP or CANCEL must end
     * the press and consume the event.
     */
    public boolean longPressing = false;
    public boolean stopOnRelease = false;

    // Repeats the listener callback every intervalMs while the long press lasts
    public Handler repeatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message re-posts itself only while longPressing is true. Example: with
            // intervalMs 100 and the finger held one second after the long press is detected, the
            // listener runs about ten times. A listener exception is caught so the loop keeps
            // going.
            if (longPressing) {
                try {
                    listener.onLongPressRepeat();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                repeatHandler.sendEmptyMessageDelayed(MSG_REPEAT, intervalMs);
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
        // Keeps long-press repeating in step with the enabled state, so a disabled button ignores
        // onLongPress.
        longPressEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first so it can time the long press.
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_CANCEL
            || event.getAction() == MotionEvent.ACTION_UP) {
            // After a long press, the release is consumed here and not passed to super, so the
            // ending press does not also produce an ordinary click.
            if (stopOnRelease) {
                stopLongPress();
                return true;
            }
        }
        return super.onTouchEvent(event);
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
        if(longPressEnabled){
            startLongPress();
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public void startLongPress() {
        // The guard stops a second long press from starting a second repeat loop alongside the
        // first.
        if (!longPressing) {
            longPressing = true;
            stopOnRelease = true;
            repeatHandler.sendEmptyMessageDelayed(MSG_REPEAT, intervalMs);
        }
    }

    public void stopLongPress() {
        longPressing = false;
        stopOnRelease = false;
        listener.onLongPressStop();
        // Removing all messages with a null token cancels the repeat already queued, so no
        // callback follows onLongPressStop.
        repeatHandler.removeCallbacksAndMessages(null);
    }

    public void setLongTouchListener(LongTouchListener listener, int intervalMs) {
        this.listener = listener;
        this.intervalMs = intervalMs;
    }

}
