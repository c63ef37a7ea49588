/*
 * Gives each locator a once-only lifecycle. Every public call first sets a bit in the shared
 * atomic state through LocatorUtils.tryMarkFlag, and only then runs its subclass hook. As a
 * result, start, close and cancel each run their hook at most once. Starting and listener changes
 * are refused once the locator is stopped or closed.
 */
package me.ele.location;

import java.util.concurrent.atomic.AtomicInteger;

import me.ele.location.exposed.LocationListener2;

abstract class BaseLocator implements Locator {

    private final static int FLAG_START = 1 << 0;
    private final static int FLAG_ADD_LISTENER = 1 << 1;
    private final static int FLAG_REMOVE_LISTENER = 1 << 2;
    private final static int FLAG_STOP = 1 << 3;
    private final static int FLAG_CLOSE = 1 << 4;

    /**
     * Holds a bitmask of the FLAG_ values already marked; compare-and-set ensures two threads
     * cannot both win the same flag.
     */
    private AtomicInteger state = new AtomicInteger(0);

    public BaseLocator() {
    }

    @Override
    public final void start() {
        if (LocatorUtils.tryMarkFlag(FLAG_CLOSE | FLAG_STOP | FLAG_START, FLAG_START, state)) {
            onLocate();
        }
    }

    @Override
    public final void addListener(LocationListener2 listener) {
        if (LocatorUtils.tryMarkFlag(FLAG_CLOSE | FLAG_STOP, FLAG_ADD_LISTENER, state)) {
            onAddListener(listener);
        }
    }

    @Override
    public final int removeListener(LocationListener2 listener) {
        if (LocatorUtils.tryMarkFlag(FLAG_CLOSE | FLAG_STOP, FLAG_REMOVE_LISTENER, state)) {
            return onRemoveListener(listener);
        } else {
            // Means the locator is already stopped or closed, which is also what the no-op locator
            // returns.
            return -1;
        }
    }

    @Override
    public final void close() {
        if (LocatorUtils.tryMarkFlag(FLAG_CLOSE, FLAG_CLOSE, state)) {
            onClose();
        }
    }

    @Override
    public final void cancel() {
        // Refused after close as well, so onStop never runs on a closed locator.
        if (LocatorUtils.tryMarkFlag(FLAG_CLOSE | FLAG_STOP, FLAG_STOP, state)) {
            onStop();
        }
    }

    protected abstract void onAddListener(LocationListener2 listener);

    protected abstract int onRemoveListener(LocationListener2 listener);

    protected abstract void onLocate();

    protected abstract void onClose();

    protected abstract void onStop();
}
