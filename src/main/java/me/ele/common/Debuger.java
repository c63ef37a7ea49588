/*
 * Static wrappers that send a message, with or without a throwable, to Android's Log at debug
 * level.
 */
package me.ele.common;

import android.util.Log;

/**
 * Debug logging shared by the libraries.
 */
public final class Debuger {

    private Debuger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message, Throwable t) {
        Log.d(tag, message, t);
    }
}
