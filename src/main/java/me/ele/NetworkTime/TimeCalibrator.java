/*
 * Keeps a process-wide clock corrected by NTP and falls back to the system clock until a server
 * has answered. A sync cycle queries servers on a background scheduler up to eight times, 15 s
 * apart, and stores each result's offset in a slot chosen by retryIndex. After the eighth attempt
 * succeeds, the stored offsets are averaged into the shared TimeState and the next cycle is posted
 * 20 minutes later on the main Looper. getCalibratedTime reads that TimeState and adds the time
 * elapsed since its anchor.
 */
package me.ele.NetworkTime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import app.network.Schedulers;
import app.network.TimeState;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class TimeCalibrator {
    private static final int SAMPLE_COUNT = 8;
    private static final int RETRY_DELAY_MS = 15 * 1000;
    /**
     * Marks an empty slot in offsetHistory, so a real sample equal to this value is also skipped
     * when averaging.
     */
    private static final int UNSET_OFFSET = 3084;
    private static final NtpClient ntpClient = new NtpClient();
    private static float rootDelayMax = 100;
    private static float rootDispersionMax = 100;
    private static int minRequestIntervalMs = 200;
    private static int ntpTimeoutMs = 30 * 1000;
    private static int syncIntervalMs = 20 * 60 * 1000;

    private volatile static TimeState timeState = new TimeState();

    /**
     * One slot per retryIndex value (0..7); applyAverageOffset resets each slot to UNSET_OFFSET
     * after reading it.
     */
    private volatile static long[] offsetHistory = {UNSET_OFFSET, UNSET_OFFSET, UNSET_OFFSET, UNSET_OFFSET,
            UNSET_OFFSET, UNSET_OFFSET, UNSET_OFFSET, UNSET_OFFSET};

    /**
     * Eight entries, matching SAMPLE_COUNT, so retryIndex stays within offsetHistory's bounds.
     */
    private int[] retryIntervals = {0, 5, 5, 10, 30, 2 * 60, 4 * 60, 5 * 60};
    private int retryIndex = 0;

    private TimeCalibrator() {
    }

    public static long getCalibratedTime() {
        long calibratedTime;
        TimeState timeState = TimeCalibrator.getTimeState();
        if (timeState.getNtpTime() == 0) {//未初始化成功，fallback系统时间
            Log.w("TimeCalibrator", "synchronous ntp/server time error, use local time");
            calibratedTime = System.currentTimeMillis();
        } else {
            long phase = timeState.getNtpTime();
            // With ntpTime 51105 and upTime 50000, an elapsedRealtime of 60000 gives 51105 + 10000
            // = 61105.
            long elapse = SystemClock.elapsedRealtime() - timeState.getUpTime();
            calibratedTime = phase + elapse;
        }
        return calibratedTime;
    }

    public static Date getCalibratedDate() {
        return new Date(getCalibratedTime());
    }

    public void init(Context context) {
        init(context, defaultServers());
    }

    public void init(Context context, List<String> servers) {
        Log.d("TimeCalibrator", "TimeCalibrator initialization...");
        // Before any NTP response both values are 0, so getCalibratedTime keeps returning the
        // system clock until a sync succeeds.
        storeOffset(getOffset(), getDelay());
        scheduleSync(servers);
    }

    protected void scheduleSync(final List<String> servers) {
        if (servers != null) {
            // A Looper is prepared on this thread if missing. Retries are posted to the main
            // Looper, which is always looping.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }

            // Retries run on the main thread, so later scheduleSync calls find a Looper there and
            // skip Looper.prepare().
            final Handler handler = new Handler(Looper.getMainLooper());

            final Runnable retryTask = new Runnable() {
                @Override
                public void run() {
                    scheduleSync(servers);
                }
            };

            // No observeOn is applied, so the callbacks below run on the thread that runs query,
            // and they update retryIndex from there.
            queryServers(servers, retryIntervals[retryIndex]).subscribeOn(Schedulers.background()).subscribe(new Subscriber<Boolean>() {

                @Override
                public void onCompleted() {
                    //记录偏移值
                    recordOffset(retryIndex, getOffset() - getDelay());

                    // On a success at the last index (7), the slots are averaged and the next
                    // cycle starts after syncIntervalMs; otherwise the next attempt follows in 15
                    // s.
                    if (retryIndex < retryIntervals.length - 1) {
                        retryIndex++;
                        handler.postDelayed(retryTask, RETRY_DELAY_MS);
                    } else {
                        retryIndex = 0;
                        applyAverageOffset();
                        handler.postDelayed(retryTask, syncIntervalMs);
                    }

                    Log.d("TimeCalibrator", "time calibrator synchronous success, now ntp time :" +
                            ntpClient.getNtpTime());
                }

                @Override
                public void onError(Throwable e) {
                    Log.w("TimeCalibrator", String.format("time calibrator synchronous error !!! retry index[%s] ",
                            retryIndex));
                    // The failed slot is cleared so that an offset left over from an earlier cycle
                    // at this index is not averaged.
                    recordOffset(retryIndex, UNSET_OFFSET);

                    if (retryIndex < retryIntervals.length - 1) {
                        retryIndex++;
                        handler.postDelayed(retryTask, RETRY_DELAY_MS);
                    } else {
                        // A failure on the final attempt skips applyAverageOffset, and the stored
                        // samples are overwritten slot by slot during the next cycle.
                        retryIndex = 0;
                        handler.postDelayed(retryTask, syncIntervalMs);
                    }
                }

                @Override
                public void onNext(Boolean result) {
                }
            });
        }
    }

    Observable<Boolean> queryServers(final List<String> servers, int retryDelay) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                query(subscriber);
            }

            public void query(Subscriber<? super Boolean> subscriber) {
                boolean success = false;
                // Servers are tried in list order and the first that answers ends the loop; an
                // empty list goes straight to onError.
                for (String server : servers) {
                    try {
                        ntpClient.requestTime(server, rootDelayMax, rootDispersionMax, minRequestIntervalMs, ntpTimeoutMs);
                        success = true;
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (success) {
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Throwable());
                }
            }
        });
    }

    private synchronized static void storeOffset(long ntpTime, long upTime) {
        //0.更新启动时域
        timeState.setNtpTime(ntpTime);
        timeState.setUpTime(upTime);
    }

    private synchronized static void commitOffset(long ntpTime, long upTime) {
        //0.更新启动时域
        timeState.setNtpTime(ntpTime);
        timeState.setUpTime(upTime);
        timeState.setSynced(true);
    }

    /**
     * The value stored is the sample offset (NTP time minus its reference), despite the parameter
     * name.
     */
    private synchronized static void recordOffset(int index, long rootDelay) {
        offsetHistory[index] = rootDelay;
    }

    public static void applyAverageOffset() {
        long offset = 0;
        int validOffsetNum = 0;

        // Example: slots 1000 and 1200 with the rest unset give 2200 / 2 = 1100; the integer
        // division truncates.
        for (int i = 0; i < SAMPLE_COUNT; i++) {
            if (offsetHistory[i] == UNSET_OFFSET) {
                continue;
            }
            validOffsetNum++;
            offset += offsetHistory[i];
            offsetHistory[i] = UNSET_OFFSET;
        }

        if (validOffsetNum != 0) {
            // Adding the delay to ntpTime while also setting upTime to the delay means
            // getCalibratedTime returns elapsedRealtime plus this value; with 1100 and a
            // dispersion of 5, that is elapsedRealtime + 1105.
            long offsetApply = offset / validOffsetNum + getRootDispersion();
            timeState.setNtpTime(offsetApply + getDelay());
            timeState.setUpTime(getDelay());
            timeState.setSynced(true);
        }
    }

    /**
     * Synchronized with the store methods, so a reader never sees a TimeState mid-update from
     * storeOffset or commitOffset.
     */
    private synchronized static TimeState getTimeState() {
        return timeState;
    }

    private List<String> defaultServers() {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("time1.aliyun.com");
        arrayList.add("time2.aliyun.com");
        arrayList.add("time3.aliyun.com");
        return arrayList;
    }

    /**
     * These getters return 0 until the client holds a response, which keeps init and averaging
     * defined before the first sync.
     */
    private static long getDelay() {
        return ntpClient.hasResponse() ? ntpClient.getNtpTimeReference() : 0;
    }

    private static long getOffset() {
        return ntpClient.hasResponse() ? ntpClient.getNtpTime() : 0;
    }

    private static long getRootDelay() {
        return ntpClient.hasResponse() ? ntpClient.getRootDelay() : 0;
    }

    private static long getRootDispersion() {
        return ntpClient.hasResponse() ? ntpClient.getRootDispersion() : 0;
    }

    public static TimeCalibrator getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The instance is created when InstanceHolder is first initialized, which the JVM does once,
     * on the first getInstance call.
     */
    static class InstanceHolder {
        static TimeCalibrator instance = new TimeCalibrator();
    }
}
