/*
 * Turns an Executor into an RxJava Scheduler; from and fromExecutor are the same conversion under
 * two names.
 */
package app.network;

import java.util.concurrent.Executor;

import rx.Scheduler;

public final class SchedulerUtils {

    private SchedulerUtils() {
    }

    public static Scheduler from(Executor executor) {
        return rx.schedulers.Schedulers.from(executor);
    }

    public static Scheduler fromExecutor(Executor executor) {
        return rx.schedulers.Schedulers.from(executor);
    }
}
