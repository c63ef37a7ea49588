package me.ele.star.order.fragment;

/**
 * Runnable wrapper that calls runDelayed on the held callback when run.
 */
public final class OneMinuteCancelDelayedRunnable implements Runnable {
    public final OneMinuteCancelFragment$1 callback;

    public OneMinuteCancelDelayedRunnable(final OneMinuteCancelFragment$1 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.runDelayed();
    }
}
