package com.taobao.windmill;

import android.app.Application;
import android.os.Build;

/**
 * Which process the container runs in (a process whose name has a ':' is a sub-process) and the
 * device class reported with its measurements.
 */
public final class WMLMultiProcessUtils {

    private WMLMultiProcessUtils() {
    }

    public static String getProcessName() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
    }

    public static boolean isSubProcess() {
        String name = getProcessName();
        return name != null && name.contains(":");
    }

    public static boolean isInSubProcess() {
        return isSubProcess();
    }

    /** The container is spread over processes when it runs in a sub-process of the app. */
    public static boolean isMultiProcess() {
        return isSubProcess();
    }

    /** "high", "medium" or "low" by processor count and the memory the app may use. */
    public static String getPhoneClass() {
        int cores = Runtime.getRuntime().availableProcessors();
        long maxMemoryMb = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        if (cores >= 8 && maxMemoryMb >= 512) {
            return "high";
        }
        return cores >= 4 && maxMemoryMb >= 256 ? "medium" : "low";
    }
}
