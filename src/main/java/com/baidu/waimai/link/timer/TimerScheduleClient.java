package com.baidu.waimai.link.timer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs a callback again and again on the main thread, first after a delay and then at a period
 * kept between a lower and an upper bound.
 */
public class TimerScheduleClient {

    public interface TimerScheduleCallback {
        void doSchedule();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TimerScheduleCallback mCallback;
    private long mPeriod;
    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            mCallback.doSchedule();
            mHandler.postDelayed(this, mPeriod);
        }
    };

    private TimerScheduleClient(TimerScheduleCallback callback) {
        mCallback = callback;
    }

    public static TimerScheduleClient getInstance(Context context, TimerScheduleCallback callback) {
        return new TimerScheduleClient(callback);
    }

    public void start(long delay, long period, long maxPeriod, long minPeriod) {
        mPeriod = Math.max(minPeriod, Math.min(period, maxPeriod));
        mHandler.removeCallbacks(mTask);
        mHandler.postDelayed(mTask, delay);
    }

    public void stop() {
        mHandler.removeCallbacks(mTask);
    }
}
