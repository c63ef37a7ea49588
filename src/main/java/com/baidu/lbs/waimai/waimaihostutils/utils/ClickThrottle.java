package com.baidu.lbs.waimai.waimaihostutils.utils;

/**
 * The tap guard and time texts of TimeUtil under the name that the order screens use.
 */
public class ClickThrottle extends TimeUtil {

    public static String formatExpectArriveTime(Object time) {
        return formatTime(time);
    }
}
