/*
 * Parses strings to numbers without throwing. It returns 0 for float, double and long, 0 for the
 * int variants without a default, and the caller's default otherwise, printing a stack trace on
 * failure. Most int methods delegate to parseIntSafe. extractBits returns a right-aligned range of
 * bits from an int.
 */
package com.baidu.lbs.waimai.util;

/**
 * 数字处理工具类
 */
public final class NumberParser {

    public static float parseFloatSafe(String floatString) {
        // A null or malformed string yields 0.0f.
        float result = 0.0f;
        try {
            result = Float.parseFloat(floatString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static float parseFloat(String floatString) {
        return parseFloatSafe(floatString);
    }

    public static int parseInt(String intString) {
        return parseIntSafe(intString, 0);
    }

    public static int parseInt(String intString, int defInt) {
        return parseIntSafe(intString, defInt);
    }

    public static int parse(String intString) {
        return parseIntSafe(intString, 0);
    }

    public static double parseDouble(String doubleString) {
        return parseDoubleSafe(doubleString);
    }

    public static int parseIntOrDefault(String str, int def) {
        return parseIntSafe(str, def);
    }

    private static int parseIntSafe(String intString, int defInt) {
        // Starts from the default so a failed parse keeps it; parseIntOrDefault("abc", -1) gives
        // -1, and "12" gives 12.
        int result = defInt;
        try {
            result = Integer.parseInt(intString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result < Integer.MIN_VALUE) {
            result = Integer.MIN_VALUE;
        } else if (result > Integer.MAX_VALUE) {
            result = Integer.MAX_VALUE;
        }
        return result;
    }

    public static long parseLongSafe(String longString) {
        long result = 0;
        try {
            // A null or malformed string yields 0.
            result = Long.parseLong(longString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static double parseDoubleSafe(String doubleString) {
        // A null or malformed string yields 0.0.
        double result = 0.0f;
        try {
            result = Double.parseDouble(doubleString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 从int数值中 读出 start到end-1位的数值,右对齐，如读取整形数值n的第一位与第二位
     * 可以用NumberParser.extractBits(n,0,2)
     *
     * @param start 起始位置start必需大于等于0,从0开始
     */
    public static int extractBits(int value, int start, int end) {
        // The value is widened to long so the mask can include bit 31. For example, value 13
        // (binary 1101) with start 1 and end 3 gives mask 110, 13 & 6 = 4, and 4 >> 1 = 2.
        long l_value = value;
        // Rejects start < 0, end > 32 and start > end; start == end passes and yields a mask of 0,
        // so the result is 0.
        if (start < 0 || end > 32 || start > end) {
            throw new IndexOutOfBoundsException("start or end invalid");
        }
        // The full range 0 to 32 returns the value unchanged without building a mask.
        if (start == 0 && end == 32) {
            return value;
        }
        long mask = 0;
        for (int i = start; i < end; i++) {
            mask |= 1l << i;
        }
        return (int) ((l_value & mask) >> start);
    }
}
