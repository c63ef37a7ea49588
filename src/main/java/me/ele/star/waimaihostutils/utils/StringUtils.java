package me.ele.star.waimaihostutils.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collection;

/**
 * String checks, joining and text measuring.
 */
public class StringUtils extends com.baidu.lbs.waimai.waimaihostutils.utils.StringUtils {

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static int measureTextWidthWithPaint(Context context, String text, float textSize) {
        return measureTextWidth(context, text, textSize);
    }

    /** The items' texts with the separator between them; "" for none. */
    public static String joinCollectionBySeparator(Collection<?> items, String separator) {
        return items == null ? "" : TextUtils.join(separator, items);
    }
}
