/*
 * Keeps a process-wide list of soft references to opened activities and caps it at two entries:
 * pushing a third finishes the oldest. Every method is synchronized on the single instance, so
 * pushes and removals from different threads do not interleave.
 */
package com.baidu.lbs.waimai;

import android.app.Activity;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Class used to record activity opened.
 *
 */
public final class ActivityStack {

    private static ActivityStack instance = new ActivityStack();

    private final List<SoftReference<Activity>> activities = new ArrayList<SoftReference<Activity>>();

    private ActivityStack() {
        // singleton
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public synchronized void push(Activity activity) {
        activities.add(new SoftReference<Activity>(activity));
        // For example, after pushing A, B and then C, the size is 3, so A's entry is dropped and A
        // is finished.
        if (activities.size() > 2) {
            // The referent is read before removal and can be null if the soft reference was
            // already cleared.
            Activity oldest = activities.get(0).get();
            activities.remove(0);
            if (oldest != null) {
                oldest.finish();
            }
        }
    }

    public synchronized int size() {
        return Utils.isListEmpty(activities) ? 0 : activities.size();
    }

    public synchronized void remove(Activity activity) {
        // Any exception from the search or from finishing is caught and ignored.
        try {
            SoftReference<Activity> ref = null;
            for (final SoftReference<Activity> activityRef : activities) {
                // Matching uses identity, not equals, so only the exact activity instance is
                // removed.
                if (activityRef.get() == activity) {
                    ref = activityRef;
                    break;
                }
            }
            if (ref != null) {
                activities.remove(ref);
                ref.get().finish();
            }
        } catch (Exception e) {
        }
    }

}
