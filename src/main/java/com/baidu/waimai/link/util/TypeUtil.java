/*
 * Returns "" for null and any other string unchanged.
 */
package com.baidu.waimai.link.util;

/**
 * Small value helpers.
 */
public final class TypeUtil {
    public static String avoidNull(String value) {
        return value == null ? "" : value;
    }
}
