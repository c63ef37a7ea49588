/*
 * Wraps android.util.Log behind a switch: each method logs only when DEBUG is true, prefixing the
 * message through formatMessage, and returns Log's byte count, or 0 when logging is off.
 */
package com.alibaba.wireless.aliprivacy;

import android.util.Log;

public class AliPrivacyLog {
    /**
     * Copied from this package's BuildConfig, which sets it to false, so as shown every method
     * here returns 0 and writes nothing.
     */
    public final static boolean DEBUG = BuildConfig.DEBUG;
    /**
     * Private constructor: the class only holds static methods.
     */
    private AliPrivacyLog(){

    }

    public static int v(String tag, String msg) {
        if (DEBUG) {
            return Log.v(tag, formatMessage(msg));
        }
        return 0;
    }

    public static int v(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            return Log.v(tag, formatMessage(msg), tr);
        }
        return 0;
    }

    public static int d(String tag, String msg) {
        if (DEBUG) {
            return Log.d(tag, formatMessage(msg));
        }
        return 0;
    }

    public static int d(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            return Log.d(tag, formatMessage(msg), tr);
        }
        return 0;
    }

    public static int i(String tag, String msg) {
        if (DEBUG) {
            return Log.i(tag, formatMessage(msg));
        }
        return 0;
    }

    public static int i(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            return Log.i(tag, formatMessage(msg), tr);
        }
        return 0;
    }

    public static int w(String tag, String msg) {
        if (DEBUG) {
            return Log.w(tag, formatMessage(msg));
        }
        return 0;
    }

    public static int w(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            return Log.w(tag, formatMessage(msg), tr);
        }
        return 0;
    }

    public static int v(String tag, Throwable tr) {
        if (DEBUG) {
            return Log.w(tag, tr);
        }
        return 0;
    }

    public static int e(String tag, String msg) {
        if (DEBUG) {
            return Log.e(tag, formatMessage(msg));
        }
        return 0;
    }

    public static int e(String tag, String msg, Throwable tr ) {
        if (DEBUG) {
            return Log.e(tag, formatMessage(msg), tr);
        }
        return 0;
    }

    /**
     * Adds a fixed prefix, e.g. "denied" becomes "AliPrivacy==>denied", so all entries share one
     * searchable marker.
     */
    private static String formatMessage(String message) {
        return "AliPrivacy==>" + message;
    }
}
