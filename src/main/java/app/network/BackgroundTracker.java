/*
 * Tracks whether any activity is started, using the started count kept by the lifecycle base
 * class, and tells registered listeners when the app moves between foreground and background.
 */
package app.network;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import me.ele.mt.grand.SdkDelegate;
import me.ele.util.SimpleActivityLifecycleCallbacks;

public class BackgroundTracker extends SimpleActivityLifecycleCallbacks {

    private List<SdkDelegate.BackgroundListener> listeners = new ArrayList<>();

    @Override
    public void onActivityStarted(Activity activity) {
        // Checked before super updates the count, so only the step from zero started activities to
        // one notifies listeners with false.
        if (isBackground()) {
            notifyListeners(false);
        }
        super.onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Super runs first so the count already includes this stop; reaching zero notifies
        // listeners with true.
        super.onActivityStopped(activity);
        if (isBackground()) {
            notifyListeners(true);
        }
    }

    public boolean isBackground() {
        return getStartedActivityCount() <= 0;
    }

    public synchronized void addListener(SdkDelegate.BackgroundListener listener) {
        // Rejects null up front so notification never reaches a null listener.
        if (listener == null) {
            throw new NullPointerException();
        }
        listeners.add(listener);
    }

    private synchronized void notifyListeners(boolean background) {
        for (SdkDelegate.BackgroundListener l : listeners) {
            l.onBackgroundChanged(background);
        }
    }
}
