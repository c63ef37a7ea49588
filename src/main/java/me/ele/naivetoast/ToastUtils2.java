/*
 * Helpers for toasts: a reflective check of the notification app-op, and a density-based
 * dp-to-pixel conversion.
 */
package me.ele.naivetoast;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ToastUtils2 {
    private static final String CHECK_OP_METHOD_NAME = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION_NAME = "OP_POST_NOTIFICATION";

    /**
     * Asks AppOpsManager through reflection whether the app may post notifications.
     * Returns false below API 19 or when the check fails.
     */
    @SuppressWarnings("all")
    public static boolean canPostNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Context appContext = context.getApplicationContext();
            AppOpsManager appOps = (AppOpsManager) appContext.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = appContext.getApplicationInfo();
            String packageName = appContext.getPackageName();
            int uid = appInfo.uid;
            try {
                // Reflection reaches checkOpNoThrow and the OP_POST_NOTIFICATION constant by name.
                // The field is static, so the object passed to get is ignored.
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpMethod = appOpsClass.getMethod(CHECK_OP_METHOD_NAME, Integer.TYPE, Integer.TYPE, String.class);
                Field opField = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION_NAME);
                int op = (Integer) opField.get(Integer.class);
                // Only MODE_ALLOWED counts. Ignored, errored or default modes all yield false, as
                // does any lookup or invocation failure caught below.
                return (Integer) checkOpMethod.invoke(appOps, op, uid, packageName) == AppOpsManager.MODE_ALLOWED;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return false;
    }


    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive input to the nearest pixel. For example,
        // 5dp at density 1.5 gives 7.5 + 0.5 = 8.0, so 8px. At density 1.33, 16dp gives 21.28 +
        // 0.5 = 21.78, so 21px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
