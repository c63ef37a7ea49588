package com.baidu.lbs.waimai.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers of the host: the current time for request stamps and its display as a clock time.
 */
public class TimeFormatUtils {

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** Shows a millisecond time stamp as "HH:mm"; a stamp of zero or less shows as empty. */
    public static String formatTime(long millis) {
        if (millis <= 0) {
            return "";
        }
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
