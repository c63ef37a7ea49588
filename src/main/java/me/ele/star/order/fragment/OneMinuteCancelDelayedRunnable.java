package me.ele.star.order.fragment;

/**
 * Runnable wrapper that runs the held callback when run.
 */
public final class OneMinuteCancelDelayedRunnable implements Runnable {
    public final Runnable callback;

    public OneMinuteCancelDelayedRunnable(final Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.run();
    }
}
