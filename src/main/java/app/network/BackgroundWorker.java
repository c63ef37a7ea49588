/*
 * Singleton holding two fixed bounds, 5900 and 5999, plus start, stop and flush entry points and a
 * worker thread field. An inner listener type implements both pause and resume callbacks with
 * empty bodies.
 */
package app.network;

import android.app.Activity;

public class BackgroundWorker {
    static BackgroundWorker instance = new BackgroundWorker();

    public final int rangeStart = 5900;
    public final int rangeEnd = 5999;

    public static BackgroundWorker getInstance() {
        return BackgroundWorker.instance;
    }

    public void start() {

    }

    public void stop() {

    }

    public void flush() {

    }

    Thread worker = null;

    class NoopListener implements ActivityLifecycleDispatcher.PauseListener, ActivityLifecycleDispatcher.ResumeListener{
        @Override
        public void onResume(Activity activity) {

        }

        @Override
        public void onPause(Activity activity) {

        }
    }
}
