/*
 * Stateless static helpers, so any can be called alone and in any order: null-tolerant emptiness
 * tests, BigDecimal arithmetic on the decimal form of a double, trimming of trailing decimal
 * zeros, and device, view, keyboard and intent helpers that act through the Context, Activity or
 * View they are given.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.util.Collection;

/**
 * The host utilities that the modules call under this name: those of Utils, plus input method,
 * device, arithmetic and JSON helpers.
 */
public class WMUtils extends Utils {

    /**
     * Null and zero length both count as empty; hasContent(CharSequence) is its exact negation.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean hasContent(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean hasContent(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    public static boolean isListEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /** The string value of a key, or "" when the object or the key is missing. */
    public static String getValue(JSONObject json, String key) {
        return json == null ? "" : json.optString(key, "");
    }

    /**
     * BigDecimal.valueOf goes through the shortest decimal string of each double, so mul(0.1, 0.2)
     * gives 0.02, where plain 0.1 * 0.2 gives 0.020000000000000004.
     */
    public static double mul(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * Rounds half up on the decimal form: round(2.675, 2) gives 2.68, and round(2.5, 0) gives 3.0.
     */
    public static double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** "1.50" becomes "1.5" and "2.0" becomes "2". */
    public static String removeZeroAfterDot(String value) {
        // Null, empty and whole numbers without a dot come back unchanged, so "100" keeps its
        // zeros.
        if (TextUtils.isEmpty(value) || !value.contains(".")) {
            return value;
        }
        // Only zeros at the very end go: "10.0" becomes "10." here and "10" below, and "0.0" ends
        // as "0".
        value = value.replaceAll("0+$", "");
        return value.endsWith(".") ? value.substring(0, value.length() - 1) : value;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    public static int getRealScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics measures the whole display, including the areas taken by system bars.
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    public static int findViewLeftOnScreen(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return loc[0];
    }

    /**
     * Left edge in screen coordinates plus width: a view at x 40 that is 100 wide gives 140.
     */
    public static int findViewRightOnScreen(View view) {
        return findViewLeftOnScreen(view) + view.getWidth();
    }

    public static void hideInputMethod(Activity activity) {
        // The window token comes from the focused view, so with no focus there is nothing to hide
        // and the call returns.
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    public static boolean isShowInputMethod(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.isActive();
    }

    /** Opens the dialler with the number. */
    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // ACTION_DIAL only fills in the number and the user still places the call; NEW_TASK lets a
        // non-activity Context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void notifyGalleryNewPic(Context context, File file) {
        // The media scanner broadcast asks the system to index the file so gallery apps can list
        // it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    public static void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(millis);
        }
    }

    public static void startActivityForResultWithAnim(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
