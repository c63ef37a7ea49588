package me.ele.config;

import android.util.Log;

/**
 * Log of the config library; it writes only while enabled.
 */
final class ConfigLog {

    static volatile boolean enabled;

    private ConfigLog() {
    }

    static void log(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    static void log(String tag, String message, Throwable t) {
        if (enabled) {
            Log.d(tag, message, t);
        }
    }
}
