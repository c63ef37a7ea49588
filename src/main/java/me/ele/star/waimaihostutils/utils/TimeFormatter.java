package me.ele.star.waimaihostutils.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the screens show them, and a guard against taps that come too fast one after another.
 */
public class TimeFormatter {

    private static final long DEFAULT_CLICK_INTERVAL = 500L;
    private static long lastClickTime;

    static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return NumberUtils.parseLong(value);
    }

    /** Milliseconds for a time given in seconds or milliseconds. */
    private static long toMillis(Object time) {
        long t = toLong(time);
        return t < 100000000000L ? t * 1000L : t;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static long now() {
        return getCurrentTime();
    }

    public static long getTime() {
        return getCurrentTime();
    }

    /** True when the last tap that this guard let through is less than the interval ago. */
    public static synchronized boolean isFastClick(long... intervalMs) {
        long interval = intervalMs != null && intervalMs.length > 0 ? intervalMs[0] : DEFAULT_CLICK_INTERVAL;
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isRapidClick(long... intervalMs) {
        return isFastClick(intervalMs);
    }

    public static boolean isTooFrequent(long... intervalMs) {
        return isFastClick(intervalMs);
    }

    public static boolean isFastDoubleClick(long... intervalMs) {
        return isFastClick(intervalMs);
    }

    public static String formatCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** "HH:mm" of a time in seconds or milliseconds. */
    public static String formatTime(Object time) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(toMillis(time)));
    }

    public static String format(Object time) {
        return formatTime(time);
    }

    public static String formatDisplayTime(Object time) {
        return formatTime(time);
    }

    /** "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatSeconds(Object seconds) {
        long s = Math.max(0, toLong(seconds));
        long h = s / 3600;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, (s % 3600) / 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** A number of minutes as "N分钟", or "H小时M分钟" from an hour on. */
    public static String formatMinutes(Object minutes) {
        long m = Math.max(0, toLong(minutes));
        if (m < 60) {
            return m + "分钟";
        }
        return m % 60 == 0 ? (m / 60) + "小时" : (m / 60) + "小时" + (m % 60) + "分钟";
    }

    public static String formatDeliveryTime(Object minutes) {
        return formatMinutes(minutes);
    }

    public static String formatDuration(Object minutes) {
        return formatMinutes(minutes);
    }
}
