/*
 * Keeps one countdown per string key in a process-wide singleton. endTimes holds each key's
 * remaining milliseconds and countdowns holds the Countdown that updates it. start seeds the
 * remaining time; the Countdown's CountDownTimer then rewrites it every second and deletes both
 * entries when it finishes. isRunning and getRemaining only read endTimes, so they see the value
 * from the last tick, and formatTime turns such a value into mm:ss text.
 */
package app.network;

import android.os.CountDownTimer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EndTimeCache {
    /**
     * Despite the name, values are remaining milliseconds, not end timestamps, and a key is absent
     * once its countdown finishes.
     */
    private Map<String, Long> endTimes = new ConcurrentHashMap<>();
    private Map<String, Countdown> countdowns = new ConcurrentHashMap<>();

    private EndTimeCache() {
    }

    /**
     * The holder class delays creating the instance until getInstance first touches it, and class
     * initialisation makes that creation happen exactly once.
     */
    public static class InstanceHolder {
        public static final EndTimeCache INSTANCE = new EndTimeCache();

        private InstanceHolder() {
        }

        public static EndTimeCache getInstance() {
            return INSTANCE;
        }
    }

    public static final EndTimeCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public boolean isRunning(String key) {
        Long time = endTimes.get(key);
        return time != null && time > 0;
    }

    /**
     * Returns the milliseconds left as of the last tick, or 0 for a key with no countdown.
     */
    public long getRemaining(String key) {
        Long time = endTimes.get(key);
        if (time == null) {
            return 0;
        } else {
            return time;
        }
    }

    public void start(String key, long seconds) {
        // Restarting a key cancels its old timer first. Removing the old Countdown from countdowns
        // also makes any late callback from it fail the identity checks below.
        Countdown previous = countdowns.remove(key);
        if (previous != null && previous.timer != null) {
            previous.timer.cancel();
        }
        endTimes.put(key, seconds * 1000L);
        Countdown countdown = new Countdown(key, seconds);
        countdowns.put(key, countdown);
        countdown.start();
    }

    public class Countdown {
        private String key;
        private long durationSeconds;
        private CountDownTimer timer;

        public Countdown(String key, long durationSeconds) {
            this.key = key;
            this.durationSeconds = durationSeconds;
        }

        public void start() {
            timer = new CountDownTimer(durationSeconds * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Only the Countdown currently registered for the key may write its time, so a
                    // tick from a replaced timer cannot overwrite the new one.
                    if (countdowns.get(key) == Countdown.this) {
                        endTimes.put(key, millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    // The two-argument remove succeeds only if this Countdown is still the mapped
                    // value, so an old timer that finishes late never clears a newer countdown's
                    // time.
                    if (countdowns.remove(key, Countdown.this)) {
                        endTimes.remove(key);
                    }
                }
            };
            timer.start();
        };
    }

    /**
     * For example, 125000 ms gives 2 minutes and 5 seconds, so "02:05". Minutes are not capped, so
     * 6000000 ms gives "100:00".
     */
    public static String formatTime(long milliseconds) {
        long minutes = milliseconds / 1000L / 60L;
        long seconds = milliseconds / 1000L % 60L;
        return twoDigits(minutes) + ":" + twoDigits(seconds);
    }

    private static String twoDigits(long time) {
        if (time >= 10) {
            return "" + time;
        } else {
            return String.format("%02d", time);
        }
    }
}
