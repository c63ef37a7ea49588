/*
 * Holds one shared Scheduler that posts each unit of work to a Handler on the main Looper, so work
 * runs on the UI thread in posting order. All five accessors return that same instance.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Scheduler;

/**
 * The Scheduler that runs its work on the main (UI) thread, posted through the main Looper.
 */
public final class MainThreadScheduler {

    /**
     * Built once when the class loads. The Handler is bound to the main Looper explicitly, so the
     * class may first be touched from any thread.
     */
    private static final Scheduler MAIN = rx.schedulers.Schedulers.from(new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    });

    private MainThreadScheduler() {
    }

    public static Scheduler get() {
        return MAIN;
    }

    public static Scheduler mainThread() {
        return MAIN;
    }

    public static Scheduler a() {
        return MAIN;
    }

    public static Scheduler getScheduler() {
        return MAIN;
    }

    public static Scheduler instance() {
        return MAIN;
    }
}
