package me.ele.wp.apfanswers.internal;

import android.app.Activity;
import android.app.Application;

import me.ele.util.SimpleActivityLifecycleCallbacks;

/**
 * Tells its listener when the app comes to the foreground (its first activity starts) and when it
 * goes to the background (its last started activity stops).
 */
final class ForegroundMonitor {

    interface ForegroundListener {
        void onForegroundChanged(boolean foreground);
    }

    private int started;

    void start(Application application, final ForegroundListener listener) {
        application.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (started++ == 0) {
                    listener.onForegroundChanged(true);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (started > 0 && --started == 0) {
                    listener.onForegroundChanged(false);
                }
            }
        });
    }
}
