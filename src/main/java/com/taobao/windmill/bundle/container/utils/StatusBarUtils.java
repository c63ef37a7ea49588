package com.taobao.windmill.bundle.container.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Sets whether the status bar draws dark icons (for a light bar) or light ones.
 */
public class StatusBarUtils {

    public static void setStatusBarStyle(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
