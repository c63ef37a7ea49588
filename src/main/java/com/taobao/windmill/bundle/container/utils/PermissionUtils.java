package com.taobao.windmill.bundle.container.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may draw a floating window over others, which Meizu and Xiaomi systems grant
 * separately; without it the container falls back to a system toast.
 */
public class PermissionUtils {

    public static boolean canShowMeizuOverlay(Context context) {
        return canDrawOverlays(context);
    }

    public static boolean canShowXiaomiOverlay(Context context) {
        return canDrawOverlays(context);
    }

    private static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
