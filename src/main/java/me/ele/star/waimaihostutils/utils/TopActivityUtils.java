/*
 * Asks ActivityManager for the single most recent running task and inspects its top activity,
 * either comparing that activity's package with this app's package or returning its short class
 * name.
 */
package me.ele.star.waimaihostutils.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class TopActivityUtils {
    /**
     * 当前app是否在前台
     */
    public static boolean isAppInForeground(Context context) {
        String packageName = context.getPackageName();
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        // An empty task list counts as not in the foreground.
        if (runningTaskInfos.size() > 0 && packageName.equals(runningTaskInfos.get(0).topActivity.getPackageName()))
        {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取当前最上层Activity的类名
     */
    public static String getTopActivityClassName(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos.size() > 0) {
            // getShortClassName drops the package prefix when the class lies inside the
            // component's package, e.g. ".MainActivity"; null is returned when no task is
            // reported.
            return runningTaskInfos.get(0).topActivity.getShortClassName();
        }
        return null;
    }
}
