/*
 * Keeps a process-wide registry of activities held through soft references, so registered
 * activities can still be garbage-collected. Callers register an activity with putShopList, query
 * with isShopListExist, and unregister with removeShopList, which also finishes the activity if it
 * is still running. The one shared instance is reached through getManager.
 */
package com.baidu.lbs.waimai;

import android.app.Activity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class WMActivityManager {
    /**
     * Created eagerly when the class loads; the private constructor keeps this the sole instance.
     */
    public static WMActivityManager activityManager = new WMActivityManager();

    /**
     * The garbage collector may clear entries, and get() then returns null.
     */
    public final List<SoftReference<Activity>> mShopList;

    public static WMActivityManager getManager() {
        return activityManager;
    }

    private WMActivityManager() {
        mShopList = new ArrayList<SoftReference<Activity>>();
    }

    /**
     * There is no duplicate check, so registering the same activity twice leaves two entries.
     */
    public void putShopList(Activity activity) {
        if (mShopList == null || activity == null) {
            return;
        }
        mShopList.add(new SoftReference<Activity>(activity));
    }

    public void removeShopList(Activity activity) {

        removeActivity(mShopList, activity);
    }

    /**
     * Cleared soft references still count, so this can return true after every registered activity
     * has been collected.
     */
    public boolean isShopListExist() {
        if (mShopList != null && mShopList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Adds the activity and finishes the oldest one once more than two are held.
     */
    private synchronized void putActivity(List<SoftReference<Activity>> activityList,
            Activity activity) {
        if (activityList == null || activity == null) {
            return;
        }
        activityList.add(new SoftReference<Activity>(activity));
        if (activityList.size() > 2) {
            Activity targetActivity = activityList.get(0).get();
            activityList.remove(0);
            if (targetActivity != null && !targetActivity.isFinishing()) {
                targetActivity.finish();
            }
        }
    }

    /**
     * Removes the activity from the list and finishes it if still running.
     */
    private synchronized void removeActivity(List<SoftReference<Activity>> activityList,
            Activity activity) {
        if (activityList == null || activity == null) {
            return;
        }
        try {
            SoftReference<Activity> targetActivityRef = null;
            // Matches by identity (==), and only the first matching entry is removed.
            for (SoftReference<Activity> activityRef : activityList) {
                Activity tempActivity = activityRef.get();
                if (tempActivity == activity) {
                    targetActivityRef = activityRef;
                    break;
                }
            }
            if (targetActivityRef != null) {
                activityList.remove(targetActivityRef);
                Activity targetActivity = targetActivityRef.get();
                // The isFinishing check avoids calling finish on an activity that is already
                // closing.
                if (targetActivity != null && !targetActivity.isFinishing()) {
                    targetActivity.finish();
                }
            }
        } catch (Exception e) {
            
        }
    }
}
