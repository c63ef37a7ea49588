/*
 * Cancels a patch download by unsubscribing its Rx subscription, clearing the shared callback set
 * and path reference, then notifying the callbacks obtained just before clearing.
 */
package me.ele.patch.download;

import android.os.Looper;

import app.network.MainThreadScheduler;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import rx.functions.Action0;

class PatchDownloadCanceler implements DownloadControl {
    private AtomicReference<String> pathRef;

    private boolean enabled;
    private Subscription subscription;
    private CallbackSet task;

    public PatchDownloadCanceler(boolean enabled, AtomicReference<String> pathRef, CallbackSet task, Subscription subscription) {
        this.enabled = enabled;
        this.pathRef = pathRef;
        this.subscription = subscription;
        this.task = task;
    }

    /**
     * Ready once the subscription is unsubscribed; cancel() is one way to get there.
     */
    @Override
    public boolean isReady() {
        return subscription.isUnsubscribed();
    }

    @Override
    public void cancel() {
        // The guard makes repeat calls no-ops; the snapshot is taken before reset() so the later
        // notification does not read the cleared set.
        if (!subscription.isUnsubscribed()) {
            final CallbackSet callbacks = task.snapshot();
            subscription.unsubscribe();

            task.reset();
            pathRef.set(null);

            // When enabled and called off the main thread, the notification is posted to the main
            // thread; otherwise it runs synchronously on the caller.
            if (enabled && Looper.myLooper() != Looper.getMainLooper()) {
                MainThreadScheduler.mainThread().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        callbacks.onStart();
                    }
                });
            } else {
                callbacks.onStart();
            }
        }
    }
}
