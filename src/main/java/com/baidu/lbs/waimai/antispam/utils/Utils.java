/*
 * Stateless static helpers: each call reads only its arguments or the platform, so any class can
 * use them without setup. The two checks hand the value back, so a caller can validate and assign
 * in one expression, and DesUtil sends its cipher output through base64Enc.
 */
package com.baidu.lbs.waimai.antispam.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;

/**
 * Small helpers of the anti-spam module: argument checks, Base64, network state, screen size and
 * system version.
 */
public final class Utils {
    /** checkNetStatus: no connection, wifi, mobile, other. */
    private static final int NET_NONE = 0;
    /**
     * Codes 1 to 3 come back only for a connected network; 0 covers both no active network and one
     * that is not yet connected.
     */
    private static final int NET_WIFI = 1;
    private static final int NET_MOBILE = 2;
    private static final int NET_OTHER = 3;

    private Utils() {
    }

    public static boolean isEmpty(String value) {
        // Null and the zero-length string both count as empty; a string of spaces does not.
        return value == null || value.length() == 0;
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static String checkNotEmpty(String value, String message) {
        if (isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static String base64Enc(byte[] data) {
        // NO_WRAP keeps the text on one line with no trailing newline, and base64Dec reads with
        // the same flag, so the two round-trip.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] base64Dec(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static int checkNetStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like having no network rather than throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NET_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NET_MOBILE;
        }
        return NET_OTHER;
    }

    /**
     * "width*height" in pixels.
     */
    public static String getScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
