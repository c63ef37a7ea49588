/*
 * Turns activity start and stop callbacks into app-level foreground and background events for the
 * registered listeners. A single shared instance hooks its lifecycle callbacks into the
 * Application once. The callbacks' started-activity count drives both the events and
 * isBackground(). Listeners are called on the thread that delivers the lifecycle callbacks, from a
 * copy of the list taken under its lock.
 */
package app.network;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import me.ele.util.SimpleActivityLifecycleCallbacks;

public class ForegroundTracker {
    private final SimpleActivityLifecycleCallbacks lifecycleCallbacks = new SimpleActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            super.onActivityStarted(activity);
            // A count of 1 after super has run marks the first started activity. So foreground
            // fires once per transition, not once for each activity.
            if (getStartedActivityCount() == 1) {
                dispatchForeground();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // super runs first so the count no longer includes this activity. A count of 0 means
            // no started activity remains.
            super.onActivityStopped(activity);
            if (getStartedActivityCount() == 0) {
                dispatchBackground();
            }
        }
    };
    private static ForegroundTracker instance = new ForegroundTracker();

    public static ForegroundTracker getInstance() {
        return instance;
    }

    private boolean registered;

    private final List<Listener> listeners = new ArrayList<>();

    private ForegroundTracker() {
        this.registered = false;
    }

    public void addListener(Listener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Later calls do nothing, even with another Application, so the callbacks are never counted
     * twice.
     */
    public synchronized void register(Application application) {
        if (!registered) {
            registered = true;
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public boolean isBackground() {
        return lifecycleCallbacks.getStartedActivityCount() <= 0;
    }

    private void dispatchBackground() {
        Listener[] listeners = snapshotListeners();
        for (Listener listener : listeners) {
            listener.onBackground();
        }
    }

    private void dispatchForeground() {
        Listener[] listeners = snapshotListeners();
        for (Listener listener : listeners) {
            listener.onForeground();
        }
    }

    /**
     * Copying lets listeners be added while a dispatch is running without that dispatch seeing a
     * changed list. This class has no way to remove a listener.
     */
    private Listener[] snapshotListeners() {
        synchronized (listeners) {
            return listeners.toArray(new Listener[listeners.size()]);
        }
    }

    /**
     * Both callbacks are no-ops by default, so a subclass overrides only the one it needs.
     */
    public static abstract class Listener {
        public void onForeground() {
        }

        public void onBackground() {
        }
    }
}
