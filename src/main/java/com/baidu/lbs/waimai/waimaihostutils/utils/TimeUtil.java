package com.baidu.lbs.waimai.waimaihostutils.utils;

import me.ele.star.waimaihostutils.utils.TimeFormatter;

/**
 * The host's time helpers: those of TimeFormatter under the names that its callers use.
 */
public class TimeUtil extends TimeFormatter {

    /** Milliseconds as "mm:ss" (or "h:mm:ss"), as a player shows them. */
    public static String stringForTime(long millis) {
        return formatSeconds(millis / 1000);
    }

    public static String getTimeStr(long time) {
        return formatTime(time);
    }

    public static String formathhMM(Object time) {
        return formatTime(time);
    }

    public static String formatMMss(Object seconds) {
        return formatSeconds(seconds);
    }

    public static String getLastTimeStrByMin2Hour(long minutes) {
        return formatMinutes(minutes);
    }

    public static long getAdjustedTime() {
        return getCurrentTime();
    }
}
