/*
 * Gives the same FrameListener contract using a main-looper Handler. Each dispatch, while running,
 * schedules a MSG_FRAME message 16 ms ahead and then calls onFrame, and the handler turns that
 * message back into a dispatch. start clears any queued frame message before dispatching, and stop
 * clears it and drops the listener. One instance is kept for the home id and one for all other
 * ids.
 */
package me.ele.star.waimaihostutils.homenavi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.baidu.lbs.waimai.R;

public class HandlerTicker implements FrameTicker {

    public static final int MSG_FRAME = 1;
    /**
     * A fixed delay of about one 60 Hz frame, not tied to the display's own frame timing.
     */
    public static final int FRAME_DELAY_MS = 16;
    public static volatile HandlerTicker homeInstance = null;
    public static volatile HandlerTicker otherInstance = null;

    public boolean running = false;
    public Handler handler;
    public FrameListener listener;
    /**
     * Recorded on the first running dispatch and never reset by start or stop, so it keeps the
     * time of the very first tick.
     */
    public long startTime;

    private HandlerTicker() {
        // Bound to the main looper, so every tick after the first runs on the UI thread; the first
        // runs on whatever thread calls start.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_FRAME:
                        dispatchFrame();
                        break;
                }
            }
        };
        startTime = 0;
    }

    public static HandlerTicker getInstance(Context context, String id) {
        if (context.getResources().getString(R.string.scroll_view_symbol_for_home).equals(id)) {
            if (homeInstance == null) {
                synchronized (HandlerTicker.class) {
                    if (homeInstance == null) {
                        homeInstance = new HandlerTicker();
                    }
                }
            }
            return homeInstance;
        } else {
            if (otherInstance == null) {
                synchronized (HandlerTicker.class) {
                    if (otherInstance == null) {
                        otherInstance = new HandlerTicker();
                    }
                }
            }
            return otherInstance;
        }
    }

    @Override
    public void start(FrameListener listener) {
        // Clearing first leaves a single pending message when start is called while already
        // running.
        handler.removeMessages(MSG_FRAME);
        running = true;
        this.listener = listener;
        dispatchFrame();
    }

    @Override
    public void stop() {
        running = false;
        handler.removeMessages(MSG_FRAME);
        this.listener = null;
    }

    private void dispatchFrame() {
        if (running) {
            if (startTime == 0) {
                startTime = SystemClock.uptimeMillis();
            }
            // Scheduled from the current time, not the previous target, so lateness builds up: a
            // tick handled at 1020 instead of 1016 schedules the next for 1036.
            handler.sendEmptyMessageAtTime(MSG_FRAME, SystemClock.uptimeMillis() + FRAME_DELAY_MS);
        }
        if (listener != null) {
            listener.onFrame();
        }
    }
}
