package trace;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the activities that the base activities register on create, weakly, in the order they
 * were created, so that the page trace can be walked without holding a finished activity.
 */
public class TraceManager {
    private static final TraceManager INSTANCE = new TraceManager();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private TraceManager() {
    }

    public static TraceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Activity activity) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == activity) {
                it.remove();
            }
        }
        activities.add(new WeakReference<>(activity));
    }
}
