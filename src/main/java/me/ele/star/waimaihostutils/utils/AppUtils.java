/*
 * Counts the app's started activities through the application's lifecycle callbacks and tells
 * listeners when the count rises from zero (foreground) or falls back to zero (background). One
 * shared instance registers itself when made and stays registered until release, after which
 * getInstance builds a new one. The static helpers for dp conversion, the soft keyboard and empty
 * checks need no instance.
 */
package me.ele.star.waimaihostutils.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide helpers: tells listeners when the app goes to the background (no activity started) and
 * comes back, and small view, keyboard and emptiness helpers.
 */
public class AppUtils implements Application.ActivityLifecycleCallbacks {

    public interface ForegroundListener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static AppUtils instance;

    private final Application application;
    /**
     * A copy-on-write list, so a listener may add or clear listeners while being notified without
     * breaking the loop.
     */
    private final List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Activities started and not yet stopped; only the lifecycle callbacks change it.
     */
    private int startedActivities;

    private AppUtils(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public static synchronized AppUtils getInstance(Context context) {
        if (instance == null) {
            // The application context is used, so the cast holds for any context passed in and no
            // activity is kept.
            instance = new AppUtils((Application) context.getApplicationContext());
        }
        return instance;
    }

    public void addForegroundListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * Stops watching the activities; the next getInstance starts afresh.
     */
    public void release() {
        // Unregisters first, then clears the shared instance only if it is still this one, so
        // releasing an old instance leaves a newer one in place.
        application.unregisterActivityLifecycleCallbacks(this);
        synchronized (AppUtils.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The old count is compared before it grows, so only the step from 0 to 1 fires
        // onBecameForeground; moving between activities, where the next starts before the last
        // stops, fires nothing.
        if (startedActivities++ == 0) {
            for (ForegroundListener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below zero when a stop arrives for an activity
        // started before registration.
        if (startedActivities > 0 && --startedActivities == 0) {
            for (ForegroundListener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 1.75 is 17.5, plus 0.5
        // gives 18.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void hideSoftInput(Activity activity) {
        // Without a focused view there is no window token, so nothing is done; a null activity is
        // treated the same.
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Activity activity) {
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static boolean isSoftInputActive(Activity activity) {
        if (activity == null) {
            return false;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // False for a null activity or when the service is not there.
        return manager != null && manager.isActive();
    }

    public static boolean isEmptyString(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }
}
