/*
 * Gives callers RxJava's shared I/O scheduler for running work off the main thread.
 */
package app.network;

import rx.Scheduler;

public final class TaskSchedulers {

    private TaskSchedulers() {
    }

    public static Scheduler background() {
        return rx.schedulers.Schedulers.io();
    }
}
