package me.ele.tracker;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the outside page-event tracker, which no registry serves: events are written to the
 * log.
 */
public final class Tracker {
    private Tracker() {
    }

    public static void setUp() {
    }

    public static void trackEvent(String eventId, String page, Map<String, ?> data) {
        Log.d("Tracker", page + " " + eventId + " " + data);
    }
}
