/*
 * Turns activity start and stop callbacks into app-level onForeground and onBackground hooks by
 * counting started activities. When a stop brings the count to zero, the app is marked as in the
 * background and onBackground fires; the next start fires onForeground before the count goes up.
 * The lifecycle methods are final, so subclasses can change only the two hooks.
 */
package me.ele.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    private int startedCount = 0;
    private boolean inBackground = false;

    @Override
    public final void onActivityStarted(Activity activity) {
        // inBackground starts as false, so the very first activity start does not fire
        // onForeground.
        if (inBackground) {
            inBackground = false;
            onForeground(activity.getApplication());
        }

        startedCount++;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        startedCount--;
        inBackground = startedCount == 0;
        if (inBackground)
            onBackground(activity.getApplication());
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    public final int getStartedCount() {
        return startedCount;
    }

    protected void onForeground(Context context) {
    }

    protected void onBackground(Context context) {
    }
}
