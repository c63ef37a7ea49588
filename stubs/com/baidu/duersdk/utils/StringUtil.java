package com.baidu.duersdk.utils;

/**
 * Stand-in for the voice SDK's text helpers (com.baidu.duersdk.utils), which no registry serves.
 */
public final class StringUtil {
    public static String toLongString(long value) {
        return Long.toString(value);
    }
}
