/*
 * Hands out RxJava's io scheduler as background(), and allows no instances.
 */
package app.network;

import rx.Scheduler;

public final class BackgroundSchedulers {

    private BackgroundSchedulers() {
    }

    public static Scheduler background() {
        return rx.schedulers.Schedulers.io();
    }
}
