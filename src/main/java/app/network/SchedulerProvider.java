/*
 * Hands out RxJava schedulers: io and background are the same shared io pool, and forExecutor runs
 * work on a given Executor.
 */
package app.network;

import java.util.concurrent.Executor;

import rx.Scheduler;

public final class SchedulerProvider {

    private SchedulerProvider() {
    }

    public static Scheduler io() {
        return rx.schedulers.Schedulers.io();
    }

    public static Scheduler background() {
        return rx.schedulers.Schedulers.io();
    }

    public static Scheduler forExecutor(Executor executor) {
        return rx.schedulers.Schedulers.from(executor);
    }
}
