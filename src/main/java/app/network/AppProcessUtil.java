/*
 * Process and build helpers: they find the current process name through ActivityManager, compare
 * it with the package name to detect the main process, start the app's launch activity and report
 * whether the app was built without FLAG_DEBUGGABLE.
 */
package app.network;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Process;
import android.text.TextUtils;

import me.ele.foundation.Application;

public class AppProcessUtil {
    /**
     * Read once at class load, so the application context must already exist when this class is
     * first touched.
     */
    private static boolean release = (Application.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;

    /**
     * Returns "" for a null context, when no running process has this pid, or when any exception
     * is thrown during the lookup.
     */
    public static String processName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ActivityManager ac = (ActivityManager) (context
                    .getSystemService(Context.ACTIVITY_SERVICE));
            if (ac != null) {
                for (ActivityManager.RunningAppProcessInfo ai : ac.getRunningAppProcesses()) {
                    if (ai.pid == Process.myPid()) {
                        return ai.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isMainProcess(Context context) {
        // Any other process name, or the "" from a failed lookup, gives false.
        return context != null && TextUtils.equals(context.getPackageName(), processName(context));
    }

    public static void launchApp(Context context) {
        // Does nothing when the package manager has no launch intent for this package.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            context.startActivity(launch);
        }
    }

    public static boolean isRelease() {
        return release;
    }
}
