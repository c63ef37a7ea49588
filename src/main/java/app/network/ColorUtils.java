/*
 * Turns a hex color string into an Android color int and falls back to opaque white whenever the
 * text is empty, malformed or rejected by Color.parseColor.
 */
package app.network;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 颜色处理辅助类
 */

public class ColorUtils {

    /**
     * Fallback for every failure path in parseColor.
     */
    private static final int DEFAULT_COLOR = Color.parseColor("#FFFFFF");
    /**
     * Accepts exactly 6 (RGB) or 8 (ARGB) hex digits, with or without a leading '#'; "#FFF" or
     * "12345" fail and map to the fallback.
     */
    private static final Pattern HEX_PATTERN = Pattern.compile("^#?([A-Fa-f0-9]{6}|[A-Fa-f0-9]{8})$");

    private ColorUtils() {
        // 防止被实例化
    }

    /**
     * 整型颜色值
     */
    public static int parseColor(String colorStr) {
        int result;
        if (!isValidColor(colorStr)) {
            result = DEFAULT_COLOR;
        } else {
            // Color.parseColor needs the '#', so "ff0000" becomes "#ff0000" here.
            if (!colorStr.startsWith("#")) {
                colorStr = "#" + colorStr;
            }
            try {
                result = Color.parseColor(colorStr);
            } catch (Exception e) {
                e.printStackTrace();
                result = DEFAULT_COLOR;
            }
        }
        return result;
    }

    /**
     * 判断是否是有效颜色
     */
    private static boolean isValidColor(String colorStr) {
        return !TextUtils.isEmpty(colorStr) && matchesPattern(colorStr);
    }

    /**
     * 判断颜色是否符合正则表达式
     */
    private static boolean matchesPattern(String color) {
        return HEX_PATTERN.matcher(color).matches();
    }
}
