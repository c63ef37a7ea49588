/*
 * Counts activities that are started but not yet stopped and turns changes in that count into
 * foreground and background events that subclasses can handle. onActivityStopped raises the
 * background event when the count drops to zero, and a later onActivityStarted raises the
 * foreground event before counting itself. The other lifecycle methods are empty and final, so
 * subclasses can only override the two hooks.
 */
package me.ele.eriskconfig;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class AppLifeCycleCallback implements Application.ActivityLifecycleCallbacks {


    /**
     * Counts activities between onActivityStarted and onActivityStopped; when activity B starts
     * before A stops, the count goes 1, 2, 1 and does not reach zero.
     */
    private int visibleActivityCount = 0;
    private boolean backgroundRunning = false;


    @Override
    final public void onActivityStarted(final Activity activity) {
        // The flag is read before the increment; it starts false, so the first launch raises no
        // foreground event.
        if (backgroundRunning) {
            onAppBroughtToForeground(activity.getApplication());
        }

        visibleActivityCount++;
    }

    @Override
    final public void onActivityStopped(final Activity activity) {
        visibleActivityCount--;
        // Set only here, from whether the count has reached zero; onActivityStarted reads it but
        // does not clear it.
        backgroundRunning = (visibleActivityCount == 0);
        if (backgroundRunning) {
            onAppBroughtToBackground(activity.getApplication());
        }
    }

    @Override
    final public void onActivityResumed(Activity activity) {
    }

    @Override
    final public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    final public void onActivityPaused(Activity activity) {
    }

    @Override
    final public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    final public void onActivityDestroyed(Activity activity) {
    }


    /**
     * 获取可见的activity个数
     */
    final public int getVisibleActivityCount() {
        return visibleActivityCount;
    }


    /**
     * 从后台切到前台
     */
    protected void onAppBroughtToForeground(Context context) {
        // do nothing by default
    }

    /**
     * 从前台切到后台
     */
    protected void onAppBroughtToBackground(Context context) {
        // do nothing by default
    }
}
