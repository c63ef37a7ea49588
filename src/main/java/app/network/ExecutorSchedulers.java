/*
 * Wraps an Executor as an RxJava Scheduler, so observables can run their work on it.
 */
package app.network;

import java.util.concurrent.Executor;

import rx.Scheduler;

public final class ExecutorSchedulers {

    private ExecutorSchedulers() {
    }

    public static Scheduler from(Executor executor) {
        return rx.schedulers.Schedulers.from(executor);
    }
}
