/*
 * Every reader trims the text and falls back to a default instead of throwing. The many int and
 * float names are aliases of toInt(value, 0) and toFloat.
 */
package com.baidu.lbs.waimai.util;

/**
 * Reads numbers the back end sends as text. Empty, null or malformed text reads as 0 (or the
 * given default); decimals read into an int are cut toward zero.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    public static double toDouble(String value) {
        if (value == null) {
            return 0d;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static double parseDouble(String value) {
        return toDouble(value);
    }

    public static float toFloat(String value) {
        // The cast drops any precision beyond what a float holds.
        return (float) toDouble(value);
    }

    public static float parseFloat(String value) {
        return toFloat(value);
    }

    public static float parseNumber(String value) {
        return toFloat(value);
    }

    public static int toInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                // When the int parse fails, the text is retried as a double and cut toward zero,
                // so "3.9" gives 3 and "-3.9" gives -3. Under Java's cast, a value past the int
                // range such as "3000000000" saturates to Integer.MAX_VALUE.
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static int toInt(String value) {
        return toInt(value, 0);
    }

    public static int parseInt(String value) {
        return toInt(value, 0);
    }

    public static int parseIntSafe(String value) {
        return toInt(value, 0);
    }

    public static int toNumber(String value) {
        return toInt(value, 0);
    }

    public static int parseAmount(String value) {
        return toInt(value, 0);
    }

    public static long parseLong(String value) {
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return (long) toDouble(value);
        }
    }
}
