/*
 * Turns loosely typed server values into numbers without throwing. Each parser first reduces the
 * input to trimmed text through text(), then tries the exact integer or decimal form and falls
 * back to a looser one, ending at 0 or the caller's default. The many other names delegate to
 * parseInt, parseLong or parseDouble. encode is a separate URL-encoding helper.
 */
package me.ele.star.waimaihostutils.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Parses numbers from the strings (or other values) of the server's models; a missing value or
 * text that is no number gives 0 (or the given default).
 */
public class NumberUtils {

    /**
     * Trimming lets " 12 " parse. null is kept as null so that each parser can treat a missing
     * value apart from an empty one.
     */
    private static String text(Object value) {
        return value == null ? null : value.toString().trim();
    }

    public static double parseDouble(Object value) {
        String s = text(value);
        try {
            return s == null || s.length() == 0 ? 0d : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static long parseLong(Object value) {
        String s = text(value);
        try {
            // A decimal such as "12.9" fails parseLong and falls back to parseDouble, and the cast
            // truncates it to 12. An overflowing "1e30" saturates at Long.MAX_VALUE.
            return s == null ? 0L : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) parseDouble(s);
        }
    }

    public static int parseInt(Object value, int defaultValue) {
        String s = text(value);
        try {
            // null gives the default, and "7.8" gives 7 through the double fallback. "" or "abc"
            // fail both parses and give the default, so blank text only becomes 0 when the default
            // is 0.
            return s == null ? defaultValue : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static int parseInt(Object value) {
        return parseInt(value, 0);
    }

    public static int parseIntOrDefault(Object value, int defaultValue) {
        return parseInt(value, defaultValue);
    }

    public static int toInt(Object value) {
        return parseInt(value);
    }

    public static int parseInteger(Object value) {
        return parseInt(value);
    }

    public static int parseCount(Object value) {
        return parseInt(value);
    }

    public static int parseStatus(Object value) {
        return parseInt(value);
    }

    public static int getStartIdValue(Object value) {
        return parseInt(value);
    }

    public static int parse(Object value) {
        return parseInt(value);
    }

    public static long toLong(Object value) {
        return parseLong(value);
    }

    public static long parseDeliveryTime(Object value) {
        return parseLong(value);
    }

    public static double toDouble(Object value) {
        return parseDouble(value);
    }

    public static double parseDecimal(Object value) {
        return parseDouble(value);
    }

    public static double parsePrice(Object value) {
        return parseDouble(value);
    }

    public static double parseNumber(Object value) {
        return parseDouble(value);
    }

    public static float parseFloat(Object value) {
        // A float keeps about seven significant digits, so large values lose their last digits.
        return (float) parseDouble(value);
    }

    public static float toFloat(Object value) {
        return parseFloat(value);
    }

    public static float getFloatSafe(Object value) {
        return parseFloat(value);
    }

    /** URL-encodes text (UTF-8) for a request parameter. */
    public static String encode(String value) {
        try {
            // Spaces become "+". Every Java platform supports UTF-8, so the fallback is not
            // expected to run.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
