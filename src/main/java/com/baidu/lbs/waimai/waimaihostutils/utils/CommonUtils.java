/*
 * Adds names that the "my" pages call on top of DensityUtils, mostly one-line delegations, plus a
 * reader for a view's screen Y and a plain activity start.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Collection;

/**
 * The host utilities (DensityUtils, WMUtils) under the name that the "my" pages use.
 */
public class CommonUtils extends DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isEmptyText(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isEmptyList(Collection<?> c) {
        return isEmpty(c);
    }

    /**
     * Reads the view's on-screen position, status bar included, and returns the top edge, index 1
     * of the x/y pair.
     */
    public static int getViewLocationY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    public static void startActivity(Activity activity, Class<?> target) {
        // Starts the target with an explicit intent that carries no extras or result code.
        activity.startActivity(new Intent(activity, target));
    }
}
