package com.baidu.android.gporter.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the plug-in host SDK (com.baidu.android.gporter.api), which no registry serves. The plug-in host is not rebuilt:
 * a plug-in's code cannot be loaded here, so running one only logs it.
 */
public class TargetActivator {
    private static final String TAG = "TargetActivator";

    public static void loadTargetAndRun(Context context, String packageName, ILoadingViewCreator creator) {
        Log.w(TAG, "plug-in " + packageName + " cannot run without the plug-in host");
    }

    public static void loadTargetAndRun(Context context, Intent intent, ILoadingViewCreator creator) {
        Log.w(TAG, "plug-in " + intent + " cannot run without the plug-in host");
    }

    public static void unLoadTarget(String packageName, boolean force) {
    }
}
