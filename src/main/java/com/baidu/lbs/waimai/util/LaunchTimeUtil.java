package com.baidu.lbs.waimai.util;

import android.os.SystemClock;
import android.util.Log;

/**
 * Measures the cold start: from the splash screen's first location request to the home list's
 * first finished refresh.
 */
public final class LaunchTimeUtil {
    private static final String TAG = "LaunchTime";
    private static long launchBegin;

    private LaunchTimeUtil() {
    }

    public static void onLaunchBegin() {
        launchBegin = SystemClock.elapsedRealtime();
    }

    public static void onLaunchEnd() {
        if (launchBegin > 0) {
            Log.i(TAG, "cold start took " + (SystemClock.elapsedRealtime() - launchBegin) + " ms");
            launchBegin = 0;
        }
    }
}
