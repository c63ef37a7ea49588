/*
 * Hands out RxJava schedulers: io and background both give the shared io pool, and from runs work
 * on a given Executor.
 */
package app.network;

import java.util.concurrent.Executor;

import rx.Scheduler;

public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static Scheduler io() {
        return rx.schedulers.Schedulers.io();
    }

    public static Scheduler background() {
        return rx.schedulers.Schedulers.io();
    }

    public static Scheduler from(Executor executor) {
        return rx.schedulers.Schedulers.from(executor);
    }
}
