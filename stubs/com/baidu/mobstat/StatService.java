package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Stand-in for the mobile statistics SDK (com.baidu.mobstat), which no registry serves. Events
 * and page times are accepted and dropped.
 */
public final class StatService {
    private StatService() {
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }
}
