/*
 * Debug helpers: one logs every frame of the calling thread's stack at error level under a given
 * tag, the other finds the current process's name by matching its pid against the running
 * processes that ActivityManager reports.
 */
package com.baidu.duersdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

public class DebugUtil {
	public static void printStackTrace(String tag) {
		// An empty or null tag skips the dump entirely.
		if (!TextUtils.isEmpty(tag)) {
			StackTraceElement[] elements = Thread
					.getAllStackTraces().get(Thread.currentThread());
			int len = elements.length;
			for (int i = 0; i < len; i++) {
				AppLogger.e(tag, elements[i].toString() + ":mCurrent");
			}
		}
	}
	
	public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        // Reached when no listed process has this pid.
        return null;
    }
}
