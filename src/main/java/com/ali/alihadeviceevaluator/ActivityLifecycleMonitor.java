/*
 * Tracks how many activities are started in order to tell when the app moves between foreground
 * and background. The first start after zero resumes CPU tracking and notifies the AI evaluator,
 * and the last stop pauses CPU tracking. A single instance is registered once per process.
 */
package com.ali.alihadeviceevaluator;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {

    /**
     * Set by the first register call with a non-null application, so later calls are ignored and
     * callbacks are never registered twice.
     */
    private static ActivityLifecycleMonitor instance;

    /**
     * Number of started but not yet stopped activities; it goes up in onActivityStarted and down
     * in onActivityStopped.
     */
    private int activeActivityCount = 0;

    public static void register(Application application) {
        if (application != null && instance == null) {
            instance = new ActivityLifecycleMonitor();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activeActivityCount++;

        // Only the step from 0 to 1 counts as entering the foreground. Switching activities keeps
        // the count at 1 or more, because Android starts the next activity before it stops the
        // previous one.
        if (1 == activeActivityCount) {
            DeviceScoreManager.getInstance().startCpuTrack();
            AiDeviceEvaluator.getInstance().onForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activeActivityCount--;

        if (activeActivityCount == 0) {
            DeviceScoreManager.getInstance().stopCpuTrack();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
