/*
 * Hands callers the scheduler MainThreadScheduler.get returns, for UI work.
 */
package app.network;

import rx.Scheduler;

public final class UiSchedulers {

    private UiSchedulers() {
    }

    public static Scheduler mainThread() {
        return MainThreadScheduler.get();
    }
}
