/*
 * Gives RxJava's io scheduler through two methods that both call Schedulers.io(), and allows no
 * instances.
 */
package app.network;

import rx.Scheduler;

public final class BackgroundScheduler {

    private BackgroundScheduler() {
    }

    public static Scheduler get() {
        return rx.schedulers.Schedulers.io();
    }

    public static Scheduler getScheduler() {
        return rx.schedulers.Schedulers.io();
    }
}
