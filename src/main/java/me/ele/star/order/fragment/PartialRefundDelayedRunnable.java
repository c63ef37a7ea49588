package me.ele.star.order.fragment;

/**
 * Runnable wrapper that calls runDelayed on the held callback when run.
 */
public final class PartialRefundDelayedRunnable implements Runnable {
    public final PartialRefundFragment$2 callback;

    public PartialRefundDelayedRunnable(final PartialRefundFragment$2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.runDelayed();
    }
}
