/*
 * Fans activity lifecycle events out to registered listeners. install registers one callback
 * object with the Application, whose resumed, paused and destroyed callbacks walk the matching
 * listener list in the order listeners were added; the other callbacks do nothing. The add methods
 * skip a listener already present by equals, so one object added twice is called once. Calling
 * install twice registers two callback objects, so each listener would then receive every event
 * twice.
 */
package app.network;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

public class ActivityLifecycleDispatcher {
    /**
     * Shared instance handed out by getInstance; the field is public and not final, so reassigning
     * it changes what getInstance returns.
     */
    public static ActivityLifecycleDispatcher instance = new ActivityLifecycleDispatcher();

    public static ActivityLifecycleDispatcher getInstance() {
        return ActivityLifecycleDispatcher.instance;
    }

    public void install(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                DebugLog.debug(null, "activity", activity);

                // The loop iterates the live list, so a resume listener that adds another resume
                // listener from inside onResume makes the iterator throw
                // ConcurrentModificationException.
                for(ResumeListener listener: resumeListeners){
                    listener.onResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                DebugLog.debug(null, "activity", activity);

                for(PauseListener listener: pauseListeners){
                    listener.onPause(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroy listeners get the activity without the debug logging that resume and
                // pause do.
                for(DestroyListener listener: destroyListeners){
                    listener.onDestroy(activity);
                }
            }
        });
    }


    /**
     * Public and mutable, so code can add to it directly and skip the duplicate check in
     * addResumeListener.
     */
    public ArrayList<ResumeListener> resumeListeners = new ArrayList<ResumeListener>();

    public void addResumeListener(ResumeListener listener) {
        // contains compares with equals and scans the whole list, so the check is linear in the
        // number of listeners.
        if(resumeListeners.contains(listener)){
            return;
        }
        resumeListeners.add(listener);
    }

    public interface ResumeListener {
        void onResume(Activity activity);
    }


    public ArrayList<PauseListener> pauseListeners = new ArrayList<PauseListener>();
    public void addPauseListener(PauseListener listener) {
        if(pauseListeners.contains(listener)){
            return;
        }
        pauseListeners.add(listener);
    }

    public interface PauseListener {
        void onPause(Activity activity);
    }


    public ArrayList<DestroyListener> destroyListeners = new ArrayList<DestroyListener> ();

    public void addDestroyListener(DestroyListener listener) {
        if(destroyListeners.contains(listener)){
            return;
        }
        destroyListeners.add(listener);
    }

    public interface DestroyListener {
        void onDestroy(Activity activity);
    }
}
