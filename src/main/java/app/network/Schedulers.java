/*
 * Because this class is also named Schedulers, every call spells out rx.schedulers.Schedulers in
 * full. io, e and background all return the same io pool, and mainThread gives
 * MainThreadScheduler's scheduler, which posts to the UI thread.
 */
package app.network;

import java.util.concurrent.Executor;

import rx.Scheduler;

/**
 * The app's background schedulers: the io pool, and schedulers over a given executor.
 */
public final class Schedulers {

    private Schedulers() {
    }

    public static Scheduler io() {
        return rx.schedulers.Schedulers.io();
    }

    public static Scheduler e() {
        return rx.schedulers.Schedulers.io();
    }

    public static Scheduler background() {
        return rx.schedulers.Schedulers.io();
    }

    public static Scheduler mainThread() {
        return MainThreadScheduler.get();
    }

    public static Scheduler from(Executor executor) {
        return rx.schedulers.Schedulers.from(executor);
    }

    public static Scheduler scheduler(Executor executor) {
        return rx.schedulers.Schedulers.from(executor);
    }
}
