/*
 * Hands out RxJava's io scheduler for background work, and allows no instances.
 */
package app.network;

import rx.Scheduler;

public final class AppSchedulers {

    private AppSchedulers() {
    }

    public static Scheduler background() {
        return rx.schedulers.Schedulers.io();
    }
}
