package com.ut.mini;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the user-track SDK's entry point: one default tracker, and one per app key.
 */
public class UTAnalytics {

    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private final UTTracker defaultTracker = new UTTracker();
    private final Map<String, UTTracker> trackers = new HashMap<String, UTTracker>();
    private IUTApplication application;

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }

    public synchronized UTTracker getTrackerByAppkey(String appKey) {
        UTTracker tracker = trackers.get(appKey);
        if (tracker == null) {
            tracker = new UTTracker();
            trackers.put(appKey, tracker);
        }
        return tracker;
    }

    public void setAppApplicationInstance(Application app, IUTApplication config) {
        this.application = config;
    }
}
