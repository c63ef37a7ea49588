/*
 * Static helpers that report whether the app holds runtime permissions, may change system
 * settings, and can use external storage. Both storage checks combine checkPermission with the
 * external storage state being "mounted", so they also return false when no storage is mounted.
 * Below API 23 (Android 6.0) the permission and settings checks return true without asking the
 * system.
 */
package me.ele.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

public class PermissionUtil {
    static final String TAG = PermissionUtil.class.getName();

    /**
     * Throws so that even a reflective call cannot create an instance.
     */
    private PermissionUtil() {
        throw new AssertionError("no instance");
    }

    static void notNull(Object t, String message) {
        if (t == null) {
            throw new NullPointerException(message);
        }
    }

    public static boolean isAboveAndroid60() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean canWriteSetting(Context context) {
        notNull(context, "context is null");
        boolean canWrite = true;
        // Before API 23 write-settings access is treated as granted, so canWrite keeps its true
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canWrite = Settings.System.canWrite(context);
        }
        Log.e(TAG, "canWrite = " + canWrite);
        return canWrite;
    }

    public static boolean canWriteToSdcard(Context context) {
        return checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") && "mounted".equals(Environment.getExternalStorageState());
    }

    public static boolean canReadFromSdcard(Context context) {
        String permission;
        // Above API 16 the read permission is checked; on API 16 and lower the write permission is
        // checked instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            permission = "android.permission.READ_EXTERNAL_STORAGE";
        } else {
            permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        }
        return checkPermission(context, permission) && "mounted".equals(Environment.getExternalStorageState());
    }

    public static boolean checkPermission(Context context, String... permissions) {
        boolean hasPermission = true;
        if (isAboveAndroid60()) {
            notNull(context, "context is null");
            for (String permission : permissions) {
                // Null or empty entries are skipped, and any nonzero result marks a denial. The
                // loop does not stop early, so every denied permission is logged. An empty
                // permissions array returns true.
                if (!TextUtils.isEmpty(permission) && context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) != 0) {
                    hasPermission = false;
                    Log.e(TAG, "permission " + permission + " denied");
                }
            }
        }
        return hasPermission;
    }
}
