package me.ele.tracker;

import android.util.Log;

import java.util.Map;

import me.ele.foundation.FrameworkApp;

/**
 * Stand-in for the framework tracker of the outside analytics SDK, which no registry serves:
 * events, exceptions and debug notes are written to the log.
 */
public final class FrameworkTracker {
    private static final String TAG = "FrameworkTracker";

    private FrameworkTracker() {
    }

    public static void event(FrameworkApp app, String name, Map<String, ?> data) {
        Log.d(TAG, app + " event " + name + " " + data);
    }

    public static void exception(FrameworkApp app, String message) {
        Log.w(TAG, app + " exception " + message);
    }

    public static void debug(FrameworkApp app, String name, Object message) {
        Log.d(TAG, app + " debug " + name + " " + message);
    }
}
