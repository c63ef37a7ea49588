package me.ele.gandalf;

import android.util.Log;

import java.util.Map;

import me.ele.foundation.FrameworkApp;

/**
 * Stand-in for the outside analytics SDK (Gandalf), which no registry serves: events are written to
 * the log instead of being uploaded.
 */
public final class Gandalf {
    private static final String TAG = "Gandalf";

    private Gandalf() {
    }

    public static void sendEvent(Event event) {
        Log.d(TAG, String.valueOf(event));
    }

    public static void trackFrameWork(FrameworkApp app, String topic, Map<String, ?> data) {
        sendEvent(Event.typeFrameWork(app, topic, data));
    }
}
