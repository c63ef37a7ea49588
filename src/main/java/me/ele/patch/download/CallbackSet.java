/*
 * Passes each download event to a set of listeners in insertion order, so one download can serve
 * several requesters. Adds, dispatches, snapshots and resets all hold the set's own lock.
 * Listeners are accepted only while the set is frozen. DownloadManager2 freezes the set before
 * adding the first listener of a run, and calls reset when the run ends, which empties and
 * unfreezes it.
 */
package me.ele.patch.download;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

class CallbackSet implements DownloadCallback {
    private final Set<DownloadCallback> callbacks;
    private boolean frozen = false;

    public CallbackSet(Collection<DownloadCallback> callbacks) {
        this.callbacks = new LinkedHashSet<>(callbacks);
    }

    public CallbackSet() {
        this(new LinkedHashSet<DownloadCallback>());
    }

    public void addCallback(DownloadCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback == null");
        }

        synchronized (callbacks) {
            // Before freeze() the listener is not added and the call just returns; after freeze(),
            // a duplicate makes add return false and falls through to the exception.
            if (!frozen || callbacks.add(callback)) {
                return;
            }
        }

        throw new IllegalStateException("DownloadCallback is already exists.");
    }

    public CallbackSet snapshot() {
        synchronized (callbacks) {
            // The copy holds the current members and starts unfrozen.
            return new CallbackSet(callbacks);
        }
    }

    public void reset() {
        synchronized (callbacks) {
            callbacks.clear();
            frozen = false;
        }
    }

    public void freeze() {
        synchronized (callbacks) {
            frozen = true;
        }
    }

    @Override
    public void onProgress(int progress) {
        synchronized (callbacks) {
            // Listeners are called while the lock is held, so addCallback from another thread
            // waits until dispatch finishes.
            for (DownloadCallback callback : callbacks) {
                callback.onProgress(progress);
            }
        }
    }

    @Override
    public void onSuccess(File file) {
        synchronized (callbacks) {
            for (DownloadCallback callback : callbacks) {
                callback.onSuccess(file);
            }

        }
    }

    @Override
    public void onStart() {
        synchronized (callbacks) {
            for (DownloadCallback callback : callbacks) {
                callback.onStart();
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        synchronized (callbacks) {
            for (DownloadCallback callback : callbacks) {
                callback.onError(error);
            }
        }
    }
}
