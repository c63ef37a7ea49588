/*
 * Turns model strings into numbers without throwing. Null and unparsable text give 0, and a
 * decimal string where an integer is wanted is truncated toward zero.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

/**
 * Parses numbers from the strings of the server's models; text that is no number gives 0.
 */
public class TypeUtil {

    public static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // Integer parsing failed, so the value goes through parseDouble and a cast: "12.7"
            // gives 12, "-3.5" gives -3, and "3000000000" saturates to Integer.MAX_VALUE.
            return (int) parseDouble(value);
        }
    }

    public static long parseLong(String value) {
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return (long) parseDouble(value);
        }
    }

    public static float parseFloat(String value) {
        return (float) parseDouble(value);
    }

    public static double parseDouble(String value) {
        try {
            // Trims first, so " 1.5 " parses as 1.5.
            return value == null ? 0d : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static String avoidNull(String value) {
        return value == null ? "" : value;
    }
}
