package me.ele.gandalf.framework;

import android.util.Log;

import me.ele.foundation.FrameworkApp;

/**
 * Stand-in for the framework tracker of the outside analytics SDK (Gandalf), which no registry
 * serves: exceptions are written to the log.
 */
public final class FrameworkTracker {
    private FrameworkTracker() {
    }

    public static void exception(FrameworkApp app, String message) {
        Log.w("FrameworkTracker", app + " " + message);
    }
}
