package com.baidu.lbs.waimai.util;

/**
 * Reads numbers the back end sends as text; an empty or malformed value reads as 0.
 */
public final class PriceUtils {
    private PriceUtils() {
    }

    public static long parseLong(String value) {
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static float toFloat(String value) {
        try {
            return value == null ? 0f : Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
