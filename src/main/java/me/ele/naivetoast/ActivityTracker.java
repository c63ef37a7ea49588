/*
 * Follows activity lifecycle callbacks to remember the current top activity through a weak
 * reference, registered once per process by init.
 */
package me.ele.naivetoast;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import me.ele.util.SimpleActivityLifecycleCallbacks;

/**
 * Knows the activity on top, the last one created or resumed that is not yet destroyed.
 */
final class ActivityTracker extends SimpleActivityLifecycleCallbacks {

    private static final ActivityTracker INSTANCE = new ActivityTracker();
    /**
     * Guards against registering the callbacks twice; init is synchronized so concurrent calls
     * register once.
     */
    private static boolean registered;

    /**
     * A weak reference lets a tracked activity be collected, so getTopActivity may return null.
     */
    private WeakReference<Activity> top = new WeakReference<>(null);

    static synchronized void init(Application application) {
        if (!registered) {
            application.registerActivityLifecycleCallbacks(INSTANCE);
            registered = true;
        }
    }

    static ActivityTracker getInstance() {
        return INSTANCE;
    }

    Activity getTopActivity() {
        return top.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the tracked one; after that, top stays null
        // until another activity is created or resumed.
        if (top.get() == activity) {
            top = new WeakReference<>(null);
        }
    }
}
