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

    // added by shopmenu: the shop detail page shows its average delivery time with it
    /** 45 shows as "45分钟", 90 as "1小时30分钟", 120 as "2小时". */
    public static String formatMinutes(long minutes) {
        if (minutes < 60) {
            return minutes + "分钟";
        }
        return (minutes / 60) + "小时" + (minutes % 60 > 0 ? (minutes % 60) + "分钟" : "");
    }

    /** Shows a millisecond time stamp as "HH:mm"; a stamp of zero or less shows as empty. */
    public static String formatTime(long millis) {
        if (millis <= 0) {
            return "";
        }
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
