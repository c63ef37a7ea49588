package com.baidu.lbs.waimai.waimaihostutils.utils;

import android.content.Context;
import android.graphics.Paint;

/**
 * String checks and text measuring.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Empty, or only blanks. */
    public static boolean isVoid(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    /** The width in pixels of the text at the given text size (pixels). */
    public static int measureTextWidth(Context context, String text, float textSize) {
        if (text == null) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return (int) Math.ceil(paint.measureText(text));
    }

    public static int getStringWidth(Context context, String text, float textSize) {
        return measureTextWidth(context, text, textSize);
    }
}
