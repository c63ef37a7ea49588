/*
 * Exposes WMUtils and the star Utils helpers under the names that the order and shop screens call.
 * Apart from the collection checks, each method only delegates. isNotEmpty and isListNotEmpty are
 * exact negations of isEmpty, so null counts as empty for both.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.Collection;

/**
 * The host utilities (WMUtils) under the name that the order and shop screens use, with the
 * soft keyboard, list and price helpers that they call.
 */
public class DensityUtils extends WMUtils {

    /**
     * Null-safe: a null collection counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isListNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static String formatPrice(String price) {
        return me.ele.star.waimaihostutils.utils.Utils.formatPrice(price);
    }

    /**
     * Goes to removeZeroAfterDot, not to the star formatPrice, so simplifyPrice and formatPrice go
     * through different helpers.
     */
    public static String simplifyPrice(String price) {
        return removeZeroAfterDot(price);
    }

    public static void hideSoftInput(Activity activity) {
        hideInputMethod(activity);
    }

    public static boolean isSoftInputShowing(Activity activity) {
        return isShowInputMethod(activity);
    }

    /**
     * Both isSoftInputShowing and isSoftInputShown return isShowInputMethod for the same activity.
     */
    public static boolean isSoftInputShown(Activity activity) {
        return isShowInputMethod(activity);
    }

    public static void scanMediaFile(Context context, File file) {
        notifyGalleryNewPic(context, file);
    }

    public static void callPhone(Context context, String phone) {
        call(context, phone);
    }

    /**
     * Calls the WithAnim variant, so this name offers no start without it.
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        startActivityForResultWithAnim(activity, intent, requestCode);
    }
}
