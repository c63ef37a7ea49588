/*
 * Static helpers for device and app information, screen and view geometry, decimal arithmetic and
 * formatting, hashing, the soft keyboard, activity launching, and null or empty checks. The OS
 * version, version name, package name, device model and screen size are cached in public static
 * fields. A getter fills each field on first use and reads the platform value again only while the
 * field is still empty or zero, or for the model, while it holds the unknown marker. Each static
 * method except measureWidth first asks InstantFixClassMap for an IncrementalChange under its own
 * id, and a non-null result takes over the call. The decimal helpers pass doubles and floats
 * through their toString text into BigDecimal, so results follow the short decimal form rather
 * than the binary value. nextId hands out ids from a shared AtomicInteger and can be called from
 * any thread.
 */
package me.ele.star.waimaihostutils.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.UserSession;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.waimaihostutils.HostConfig;

import java.io.File;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class CommonUtils {
    /**
     * Marker returned by getDeviceModel when Build.MODEL is null; a cached marker is not treated
     * as final, so the model is looked up again on the next call.
     */
    public static final String UNKNOWN = "unknown";
    /**
     * Caches filled lazily by the getters below, where an empty string or 0 means not yet read.
     * Because the fields are public and mutable, setting one back to empty or 0 makes the next
     * getter call read the platform value again.
     */
    public static String osVersion = "";
    public static String versionName = "";
    public static String packageName = "";
    public static String deviceModel = "";
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /**
     * Shared counter behind nextId; it holds the id the next call will return, starting at 1.
     */
    public static final AtomicInteger sequence = new AtomicInteger(1);

    /**
     * Instances carry no state; every helper here is static.
     */
    public CommonUtils() {
        InstantFixClassMap.get(3573, 23267);
    }

    public static String getOsVersion() {
        // The same lookup by method id opens each helper. A non-null IncrementalChange receives
        // the id and the boxed arguments, and its result is returned, so the body below does not
        // run.
        IncrementalChange change = InstantFixClassMap.get(3573, 23268);
        if (change != null) {
            return (String) change._access$dispatch(23268, new Object[0]);
        }
        // Build.VERSION.RELEASE is read only while the cache is empty; the second check turns a
        // null release into "" so callers never get null.
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = Build.VERSION.RELEASE;
        }
        if (TextUtils.isEmpty(osVersion)) {
            return "";
        }
        return osVersion;
    }

    public static String getVersionName(Context context) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23269);
        if (change != null) {
            return (String) change._access$dispatch(23269, context);
        }
        // The package info comes from the package manager of the context held by UserSession,
        // looked up by the package name of the passed context. On failure the stack trace is
        // printed and the cache stays empty, so the next call tries again.
        if (TextUtils.isEmpty(versionName)) {
            try {
                versionName = UserSession.getContext().getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(versionName)) {
            return "";
        }
        return versionName;
    }

    public static String getPackageName(Context context) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23270);
        if (change != null) {
            return (String) change._access$dispatch(23270, context);
        }
        // Uses the same route as getVersionName; the package name recorded in the package info is
        // cached after the first successful read.
        if (TextUtils.isEmpty(packageName)) {
            try {
                packageName = UserSession.getContext().getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        return packageName;
    }

    public static String getDeviceModel(Context context) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23271);
        if (change != null) {
            return (String) change._access$dispatch(23271, context);
        }
        // Recomputed while the cache is empty or still holds the unknown marker; spaces are
        // removed, so a model "Pixel 4 XL" is cached as "Pixel4XL".
        if (TextUtils.isEmpty(deviceModel) || UNKNOWN.equals(deviceModel)) {
            deviceModel = Build.MODEL != null ? Build.MODEL.replace(" ", "") : UNKNOWN;
        }
        // A model made only of spaces becomes "" after replace, and this check then returns the
        // unknown marker instead.
        if (TextUtils.isEmpty(deviceModel)) {
            return UNKNOWN;
        }
        return deviceModel;
    }

    public static String getScreenSize(Context context) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23272);
        if (change != null) {
            return (String) change._access$dispatch(23272, context);
        }
        // Each part is filled through its own getter, so a failed lookup leaves 0 in that
        // position; a 1080 by 1920 display gives "1080*1920".
        if (screenWidth <= 0) {
            screenWidth = getScreenWidth(context);
        }
        if (screenHeight <= 0) {
            screenHeight = getScreenHeight(context);
        }
        return screenWidth + "*" + screenHeight;
    }

    public static int getScreenWidth(Context context) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23273);
        if (change != null) {
            return ((Number) change._access$dispatch(23273, context)).intValue();
        }
        // The width is read once from the display metrics and then kept, so a later rotation or
        // resize does not change what is returned. If the lookup throws, 0 is returned and the
        // next call retries.
        if (screenWidth <= 0) {
            try {
                screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23274);
        if (change != null) {
            return ((Number) change._access$dispatch(23274, context)).intValue();
        }
        // Uses the same caching rule as getScreenWidth, reading heightPixels.
        if (screenHeight <= 0) {
            try {
                screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return screenHeight;
    }

    public static int getRealScreenHeight(Context context) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23275);
        if (change != null) {
            return ((Number) change._access$dispatch(23275, context)).intValue();
        }
        // Unlike getScreenHeight, this value is not cached; the default display is queried on
        // every call.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point realSize = new Point();
        // From Lollipop on, getRealSize reports the full display size; older versions use getSize,
        // which leaves out system decorations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            display.getRealSize(realSize);
        } else {
            display.getSize(realSize);
        }
        return realSize.y;
    }

    public static int dipToPx(Context context, float dip) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23276);
        if (change != null) {
            return ((Number) change._access$dispatch(23276, context, new Float(dip))).intValue();
        }
        try {
            // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
            // density 2.75 gives 27.5 + 0.5 = 28. A failure to read the metrics returns 0.
            return (int) ((dip * context.getResources().getDisplayMetrics().density) + 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // Cuts the number to at most two decimals and drops a fraction that is all zeros.
    public static String truncateToTwoDecimals(String num) {
        String result;
        IncrementalChange change = InstantFixClassMap.get(3573, 23277);
        if (change != null) {
            return (String) change._access$dispatch(23277, num);
        }
        try {
            // Empty input gives ""; strings shorter than three characters, such as "5" or "12",
            // are returned unchanged.
            if (TextUtils.isEmpty(num)) {
                return "";
            }
            if (num.length() < 3) {
                return num;
            }
            // With no dot, a dot at index 0, or at most two digits after the dot, the whole string
            // is kept. Otherwise it is cut two places past the dot, so "12.3456" (dot at 2)
            // becomes "12.34".
            int dotIndex = num.indexOf(".");
            if (dotIndex <= 0 || num.length() - dotIndex <= 3) {
                result = num;
            } else {
                result = num.substring(0, dotIndex + 3);
            }
            try {
                // The digits after the dot are parsed: "5.00" gives 0.0 and returns "5", while
                // "12.34" gives 34.0 and is kept. With no dot, dotIndex is -1 and the whole string
                // is parsed, so "100" stays "100". A parse failure here falls through and returns
                // result.
                if (Double.valueOf(result.substring(dotIndex + 1)).doubleValue() == 0.0d) {
                    return result.substring(0, dotIndex);
                }
                return result;
            } catch (Exception e) {
            }
        } catch (Exception e) {
            // Any other exception returns the input as given.
            return num;
        }
        return result;
    }

    public static String md5(String text) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23278);
        if (change != null) {
            return (String) change._access$dispatch(23278, text);
        }
        // Each digest byte is masked with 255 so negative bytes map to 0..255, then padded to two
        // hex digits: byte -1 gives "ff" and byte 10 gives "0a". A full MD5 digest gives 32
        // characters.
        StringBuffer buffer = new StringBuffer();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // that charset.
            digest.update(text.getBytes());
            byte[] bets = digest.digest();
            for (byte b : bets) {
                String bb = Integer.toHexString(b & 255);
                if (bb.length() == 1) {
                    buffer.append("0");
                }
                buffer.append(bb);
            }
        } catch (Exception e) {
        }
        return buffer.toString();
    }

    public static int getViewTop(View view) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23279);
        if (change != null) {
            return ((Number) change._access$dispatch(23279, view)).intValue();
        }
        int[] location = new int[2];
        // getLocationOnScreen fills x and then y in absolute screen pixels, so index 1 is the top
        // edge.
        view.getLocationOnScreen(location);
        return location[1];
    }

    public static int getViewBottom(View view) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23280);
        if (change != null) {
            return ((Number) change._access$dispatch(23280, view)).intValue();
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The bottom is the top plus the current height: a view at y 200 with height 50 gives 250.
        return location[1] + view.getHeight();
    }

    public static int getViewLeft(View view) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23281);
        if (change != null) {
            return ((Number) change._access$dispatch(23281, view)).intValue();
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Index 0 is the screen x of the left edge.
        return location[0];
    }

    public static int getViewRight(View view) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23282);
        if (change != null) {
            return ((Number) change._access$dispatch(23282, view)).intValue();
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The right edge is x plus the current width, following the same rule as getViewBottom.
        return location[0] + view.getWidth();
    }

    public static boolean isArrayNotEmpty(Object[] data) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23283);
        if (change != null) {
            return ((Boolean) change._access$dispatch(23283, new Object[]{data})).booleanValue();
        }
        // True only for a non-null array with at least one element; elements are not inspected, so
        // an array of nulls counts as not empty.
        return (data == null || data.length <= 0) ? false : true;
    }

    public static boolean isListNotEmpty(List<?> list) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23284);
        if (change != null) {
            return ((Boolean) change._access$dispatch(23284, list)).booleanValue();
        }
        // A null or empty list gives false.
        return list != null && !list.isEmpty() && list.size() > 0;
    }

    public static String multiplyToString(double m1, double m2) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23285);
        if (change != null) {
            return (String) change._access$dispatch(23285, new Double(m1), new Double(m2));
        }
        try {
            // Both factors go through Double.toString before BigDecimal, so 1.1 times 3 gives
            // "3.3" instead of "3.3000000000000003". The product is turned back into a double
            // before formatting.
            return String.valueOf(new BigDecimal(Double.toString(m1)).multiply(new BigDecimal(Double.toString(m2))).doubleValue());
        } catch (Exception e) {
            // If BigDecimal rejects the text, as it does for NaN or infinity, the factors are
            // multiplied as floats instead, at float precision.
            return String.valueOf(((float) m1) * ((float) m2));
        }
    }

    public static void showSoftInput(Activity activity) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23286);
        if (change != null) {
            change._access$dispatch(23286, activity);
        } else if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is requested for the focused view. With nothing focused the call does
            // nothing, and a null activity is ignored.
            if (activity.getCurrentFocus() != null) {
                imm.showSoftInput(activity.getCurrentFocus(), 0);
            }
        }
    }

    public static void hideSoftInput(Activity activity) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23287);
        if (change != null) {
            change._access$dispatch(23287, activity);
        } else if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (activity.getCurrentFocus() != null) {
                // Hiding uses the window token of the focused view, so it also does nothing when
                // no view has focus.
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    public static boolean isSoftInputActive(Activity activity) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23288);
        if (change != null) {
            return ((Boolean) change._access$dispatch(23288, activity)).booleanValue();
        }
        // isActive is asked of the input method manager as a whole, not for a given view; a null
        // activity gives false.
        return activity != null && ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive();
    }

    public static String getJsonString(JSONObject json, String key) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23289);
        if (change != null) {
            return (String) change._access$dispatch(23289, json, key);
        } else if (json == null || TextUtils.isEmpty(key)) {
            return "";
        } else {
            // optString returns "" for a missing key, and a null json or an empty key also yields
            // "", so the result is never null.
            return json.optString(key);
        }
    }

    public static String join(CharSequence delimiter, String[] tokens) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23290);
        if (change != null) {
            return (String) change._access$dispatch(23290, delimiter, tokens);
        }
        boolean firstTime = true;
        StringBuilder sb = new StringBuilder();
        for (String token : tokens) {
            // Null and empty tokens are skipped without adding a delimiter, so join(",", {"a", "",
            // "b", null}) gives "a,b"; the delimiter goes before each kept token except the first.
            if (!TextUtils.isEmpty(token)) {
                if (firstTime) {
                    firstTime = false;
                } else {
                    sb.append(delimiter);
                }
                sb.append(token);
            }
        }
        return sb.toString();
    }

    public static boolean callPhone(Context context, String phoneNum) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23291);
        if (change != null) {
            return ((Boolean) change._access$dispatch(23291, context, phoneNum)).booleanValue();
        } else if (!PhoneNumberUtils.isGlobalPhoneNumber(phoneNum)) {
            return false;
        } else {
            // In debug mode the dialer is not started, yet the method still returns true.
            if (!HostConfig.debugMode) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call; the new-task flag lets a non-Activity context start it.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNum));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If no installed activity accepts the intent, a CustomToast with a message is
                // shown instead of calling startActivity.
                if (canHandleIntent(context, intent)) {
                    context.startActivity(intent);
                } else {
                    new CustomToast(context, "无法拨打电话").showFor(0);
                }
            }
            return true;
        }
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23292);
        if (change != null) {
            return ((Boolean) change._access$dispatch(23292, context, intent)).booleanValue();
        }
        // A null context gives true; otherwise the result is whether the package manager lists at
        // least one activity for the intent.
        return context == null || context.getPackageManager().queryIntentActivities(intent, 1).size() > 0;
    }

    public static void finishActivity(Activity activity) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23293);
        if (change != null) {
            change._access$dispatch(23293, activity);
        } else {
            // The activity must be non-null, because it is used without a check.
            activity.finish();
        }
    }

    public static void startActivity(Activity activity, Class<?> cls) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23294);
        if (change != null) {
            change._access$dispatch(23294, activity, cls);
        } else {
            // Builds an explicit intent for cls with the activity as its context; no extras are
            // added.
            activity.startActivity(new Intent(activity, cls));
        }
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int i) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23295);
        if (change != null) {
            change._access$dispatch(23295, activity, cls, new Integer(i));
        } else {
            // The request code i comes back in onActivityResult of the calling activity.
            activity.startActivityForResult(new Intent(activity, cls), i);
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int i) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23296);
        if (change != null) {
            change._access$dispatch(23296, activity, intent, new Integer(i));
        } else {
            activity.startActivityForResult(intent, i);
        }
    }

    public static String trimTrailingZeros(String text) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23297);
        if (change != null) {
            return (String) change._access$dispatch(23297, text);
        }
        try {
            if (TextUtils.isEmpty(text)) {
                return "";
            }
            // stripTrailingZeros followed by toPlainString keeps the output in plain notation:
            // "12.500" gives "12.5", and "100", which strips to 1E+2, is printed as "100".
            return new BigDecimal(text).stripTrailingZeros().toPlainString();
        } catch (Exception e1) {
            e1.printStackTrace();
            // On a parse failure the same conversion is tried once more; if it fails again, the
            // text is returned unchanged, so "abc" comes back as "abc".
            try {
                return new BigDecimal(text).stripTrailingZeros().toPlainString();
            } catch (Exception e2) {
                e2.printStackTrace();
                return text;
            }
        }
    }

    public static double subtract(double m1, double m2) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23298);
        if (change != null) {
            return ((Number) change._access$dispatch(23298, new Double(m1), new Double(m2))).doubleValue();
        }
        // Same Double.toString route as add, so subtract(0.3, 0.1) returns 0.2.
        return new BigDecimal(Double.toString(m1)).subtract(new BigDecimal(Double.toString(m2))).doubleValue();
    }

    public static double multiply(double m1, double m2) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23299);
        if (change != null) {
            return ((Number) change._access$dispatch(23299, new Double(m1), new Double(m2))).doubleValue();
        }
        // Same Double.toString route as add, so multiply(1.1, 3) returns 3.3.
        return new BigDecimal(Double.toString(m1)).multiply(new BigDecimal(Double.toString(m2))).doubleValue();
    }

    public static double add(double m1, double m2) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23300);
        if (change != null) {
            return ((Number) change._access$dispatch(23300, new Double(m1), new Double(m2))).doubleValue();
        }
        // Going through Double.toString makes BigDecimal use the short decimal form, so add(0.1,
        // 0.2) returns 0.3 rather than 0.30000000000000004.
        return new BigDecimal(Double.toString(m1)).add(new BigDecimal(Double.toString(m2))).doubleValue();
    }

    public static float addFloat(float m1, float m2) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23301);
        if (change != null) {
            return ((Number) change._access$dispatch(23301, new Float(m1), new Float(m2))).floatValue();
        }
        // Float.toString gives the short decimal form of each float, so 0.1f and 0.2f are added as
        // exactly 0.1 and 0.2 before the sum is converted back to a float.
        return new BigDecimal(Float.toString(m1)).add(new BigDecimal(Float.toString(m2))).floatValue();
    }

    public static <T> boolean isListEmpty(List<T> list) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23302);
        if (change != null) {
            return ((Boolean) change._access$dispatch(23302, list)).booleanValue();
        }
        // Null or size 0 gives true, the opposite of isListNotEmpty.
        return list == null || list.size() <= 0;
    }

    public static boolean isStringEmpty(String text) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23303);
        if (change != null) {
            return ((Boolean) change._access$dispatch(23303, text)).booleanValue();
        }
        // Delegates to TextUtils.isEmpty, so null and "" count as empty but whitespace does not.
        return TextUtils.isEmpty(text);
    }

    public static boolean isCharArrayEmpty(char[] arr) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23304);
        if (change != null) {
            return ((Boolean) change._access$dispatch(23304, new Object[]{arr})).booleanValue();
        }
        return arr == null || arr.length <= 0;
    }

    public static <T> boolean isArrayEmpty(T[] arr) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23305);
        if (change != null) {
            return ((Boolean) change._access$dispatch(23305, new Object[]{arr})).booleanValue();
        }
        return arr == null || arr.length <= 0;
    }

    public static <T> boolean isListNullOrEmpty(List<T> surpriseList) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23306);
        if (change != null) {
            return ((Boolean) change._access$dispatch(23306, surpriseList)).booleanValue();
        }
        // Same check as isListEmpty.
        return surpriseList == null || surpriseList.size() <= 0;
    }

    public static void scanMediaFile(Context context, File file) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23307);
        if (change != null) {
            change._access$dispatch(23307, context, file);
        } else {
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + file.getPath())));
        }
    }

    public static double round(double m, int scale) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23308);
        if (change != null) {
            return ((Number) change._access$dispatch(23308, new Double(m), new Integer(scale))).doubleValue();
        }
        // A negative scale is rejected before any BigDecimal work.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // The divisor is 1, so this only rescales; rounding mode 4 is ROUND_HALF_UP, so
        // round(2.345, 2) gives 2.35 and scale 0 rounds to a whole number.
        return new BigDecimal(Double.toString(m)).divide(new BigDecimal("1"), scale, 4).doubleValue();
    }

    public static String doubleToString(double d_num) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23309);
        if (change != null) {
            return (String) change._access$dispatch(23309, new Double(d_num));
        }
        String str_num = "";
        try {
            // Double.toString can give scientific notation, which BigDecimal accepts and
            // toPlainString expands: 1.0E-7 gives "0.0000001", 2.50 gives "2.5" and 3.0 gives "3".
            // NaN and infinity make BigDecimal throw, so "" is returned.
            return new BigDecimal(Double.toString(d_num)).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return str_num;
        }
    }

    public static String floatToString(float f_num) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23310);
        if (change != null) {
            return (String) change._access$dispatch(23310, new Float(f_num));
        }
        String str_num = "";
        try {
            // Works like doubleToString but through Float.toString: 1.5f gives "1.5" and a NaN
            // float gives "".
            return new BigDecimal(Float.toString(f_num)).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return str_num;
        }
    }

    public static int pxToDip(Context context, float pxValue) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23311);
        // Divides by density and adds 0.5 before the cast: 50 px at density 3 is about 16.67 +
        // 0.5, which gives 17. Unlike dipToPx, exceptions from the resource lookup are not caught.
        return change != null ? ((Number) change._access$dispatch(23311, context, new Float(pxValue))).intValue() : (int) ((pxValue / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    // Returns the current id and advances the counter, wrapping back to 1 after 0xFFFFFF.
    public static int nextId() {
        IncrementalChange change = InstantFixClassMap.get(3573, 23312);
        if (change != null) {
            return ((Number) change._access$dispatch(23312, new Object[0])).intValue();
        }
        int val;
        int newVal;
        // If another thread changes sequence between get and compareAndSet, the swap fails and the
        // loop reads again, so concurrent callers each receive a different value; the first call
        // returns 1.
        do {
            val = sequence.get();
            newVal = val + 1;
            // When 16777215 is returned, the stored value becomes 1, so ids run from 1 to
            // 16777215.
            if (newVal > 16777215) {
                newVal = 1;
            }
        } while (!sequence.compareAndSet(val, newVal));
        return val;
    }

    public static final String sha1(String strings) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23313);
        if (change != null) {
            return (String) change._access$dispatch(23313, strings);
        }
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("SHA-1");
            messagedigest.update(strings.getBytes());
            byte[] b = messagedigest.digest();
            StringBuffer buffer = new StringBuffer();
            for (byte digestByte : b) {
                // Uses the same hex conversion as md5; append(0) adds the character "0", and a
                // full SHA-1 digest gives 40 hex characters.
                String temp = Integer.toHexString(digestByte & 255);
                if (temp.length() < 2) {
                    buffer.append(0);
                }
                buffer.append(temp);
            }
            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void vibrate(Context context, long milliseconds) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23314);
        if (change != null) {
            change._access$dispatch(23314, context, new Long(milliseconds));
        } else {
            ((Vibrator) context.getSystemService("vibrator")).vibrate(milliseconds);
        }
    }

    public static boolean isAppInstalled(Context context, String packageName2) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23315);
        if (change != null) {
            return ((Boolean) change._access$dispatch(23315, context, packageName2)).booleanValue();
        }
        // Every installed package name is collected and then searched, so the cost grows with the
        // number of installed apps.
        List<PackageInfo> pInfo = context.getPackageManager().getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                pName.add(pInfo.get(i).packageName);
            }
        }
        return pName.contains(packageName2);
    }

    public static boolean isAppNotInstalled(Context context, String packageName2) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23316);
        if (change != null) {
            return ((Boolean) change._access$dispatch(23316, context, packageName2)).booleanValue();
        }
        // Plain negation of isAppInstalled, with the same package scan.
        return !isAppInstalled(context, packageName2);
    }

    public static String getIpAddress(Context context) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23317);
        if (change != null) {
            return (String) change._access$dispatch(23317, context);
        }
        // The branch depends on the code returned by NetworkUtils.getNetworkType; any value other
        // than 1 or 2 falls through to the final return of "".
        switch (NetworkUtils.getNetworkType(context)) {
            case 1:
                try {
                    Enumeration<NetworkInterface> it = NetworkInterface.getNetworkInterfaces();
                    while (it.hasMoreElements()) {
                        Enumeration<InetAddress> enumIpAddr = it.nextElement().getInetAddresses();
                        while (enumIpAddr.hasMoreElements()) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            // Interfaces are walked in the order the system reports them, and the
                            // first address that is neither loopback nor link-local is returned,
                            // whether IPv4 or IPv6. If none is found, or listing fails, the method
                            // returns "".
                            if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                                return inetAddress.getHostAddress().toString();
                            }
                        }
                    }
                    break;
                } catch (SocketException ex) {
                    ex.printStackTrace();
                    break;
                }
            case 2:
                WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
                // When Wi-Fi is off, this branch switches it on before reading the connection
                // info.
                if (!wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(true);
                }
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    int ipAddress = wifiInfo.getIpAddress();
                    // The address int holds the first octet in its lowest byte, so 0x0101A8C0 is
                    // printed as 192.168.1.1.
                    return (ipAddress & 255) + "." + ((ipAddress >> 8) & 255) + "." + ((ipAddress >> 16) & 255) + "." + ((ipAddress >> 24) & 255);
                }
                break;
        }
        return "";
    }

    public static String getTopActivityName(Context context) {
        IncrementalChange change = InstantFixClassMap.get(3573, 23318);
        if (change != null) {
            return (String) change._access$dispatch(23318, context);
        }
        String className = null;
        // Asks for only the most recent task; a null or empty task list returns null.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            // The result is the package name, a dot, then the class name from ComponentName as
            // given.
            className = topActivity.getPackageName() + "." + topActivity.getClassName();
        }
        return className;
    }

    /** The width the view asks for when nothing limits it. */
    public static int measureWidth(View view) {
        // In UNSPECIFIED mode the size argument 0 is ignored, so the view reports its preferred
        // width, which getMeasuredWidth returns right after this call.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }
}
