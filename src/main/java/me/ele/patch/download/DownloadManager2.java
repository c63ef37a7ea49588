/*
 * Coordinates a single download at a time. download() claims runningCode with a compare-and-set,
 * registers the listener in the shared CallbackSet and subscribes to a chain that first looks for
 * a verified cached file and otherwise falls back to DownloadWorker. The subscriber fans each
 * message out to every registered callback. On completion or error it resets the callbacks, clears
 * runningCode and restores the no-op control, which frees the slot for the next request.
 * currentControl holds the control handed out, so requests that join an existing download get the
 * same one.
 */
package me.ele.patch.download;

import android.content.Context;

import app.network.AppSchedulers;
import app.network.MainThreadScheduler;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Only one download task is maintained. A request with the code of the running download joins it;
 * a request with another code cancels the running download and starts its own.
 */
class DownloadManager2 {
    private final DownloadCache cache;
    /**
     * Null means idle; otherwise it holds the code of the download in progress and acts as the
     * claim that download() competes for.
     */
    private final AtomicReference<String> runningCode = new AtomicReference<>(null);
    private final CallbackSet callbacks = new CallbackSet();
    private final DownloadWorker worker;
    /**
     * Volatile because it is written from the subscriber's reset, which runs on whatever thread
     * delivers messages, as well as from the synchronized download().
     */
    private volatile DownloadControl currentControl = DownloadControl.NO_OP;

    public DownloadManager2(Context context) {
        this.cache = new DownloadCache(context);
        this.worker = new DownloadWorker(context, cache);
    }

    public synchronized DownloadControl download(final DownloadRequest request) {
        // The loop exits in one of two ways: by claiming a free slot, or by returning early to
        // join a download with the same code. For a different code, the running control is
        // cancelled and the claim retried, so the loop only leaves once runningCode has gone back
        // to null.
        while (!runningCode.compareAndSet(null, request.getCode())) {
            // if code is consistent, add listener directly
            if (request.getCode().equals(runningCode.get())) {
                callbacks.addCallback(request.getListener());
                // A joined request shares the running control, so cancelling through it affects
                // every listener attached to that download.
                return currentControl;
            } else { // if code is different, cancel the current, and try again.
                currentControl.cancel();
            }
        }

        callbacks.freeze();
        final Subscription subscription = buildDownloadObservable(request).subscribe(subscribeCallback(request.getListener()));
        DownloadControl control = new DownloadControl() {
            DownloadControl canceler = new PatchDownloadCanceler(request.isScheduled(), runningCode, callbacks, subscription);

            @Override
            public boolean isReady() {
                return canceler.isReady();
            }

            @Override
            public void cancel() {
                // Resetting to NO_OP before delegating means a later joining request never
                // receives a control that is already cancelled.
                currentControl = DownloadControl.NO_OP;
                canceler.cancel();
            }
        };
        this.currentControl = control;
        return control;
    }

    /**
     * defer reads the cache at subscription time. If a cached file is present but fails
     * verification, the empty branch clears the cache on completion and switchIfEmpty then starts
     * the network download; a missing file goes straight to the worker.
     */
    private Observable<DownloadMessage> buildDownloadObservable(final DownloadRequest request) {
        return Observable.defer(new Func0() {
            @Override
            public Object call() {
                return loadCachedFile();
            }

            public Observable<File> loadCachedFile() {
                return Observable.just(cache.getCompletedFile());
            }
        }).filter(new Func1() {
            @Override
            public Object call(Object file) {
                return isNotNull((File) file);
            }

            public Boolean isNotNull(File file) {
                return file != null;
            }
        }).flatMap(new Func1() {
            @Override
            public Object call(Object file) {
                return finishCached((File) file);
            }

            public Observable<DownloadMessage> finishCached(File file) {
                if (request.getVerifyHandler().accept(file, request.getCode())) {
                    return Observable.just(DownloadMessage.success(file));
                } else {
                    return Observable.<DownloadMessage>empty().doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            cache.clear();
                        }
                    });
                }
            }
        }).switchIfEmpty(worker.download(request)) // download when no verified cached file is found
          .subscribeOn(AppSchedulers.background())
          .compose(new Observable.Transformer() {
              @Override
              public Object call(Object e) {
                  return observeOnMain((Observable<DownloadMessage>) e);
              }

              @SuppressWarnings("unchecked")
              public Observable<DownloadMessage> observeOnMain(Observable<DownloadMessage> e) {
                  // Scheduled requests have messages delivered on the main thread with a buffer of
                  // 128. Other requests receive them on the background thread that subscribeOn
                  // chose for the whole chain, including the worker.
                  if (request.isScheduled()) {
                      return e.observeOn(MainThreadScheduler.get(), 128);
                  } else {
                      return e;
                  }
              }
          });
    }

    private Subscriber<DownloadMessage> subscribeCallback(DownloadCallback listener) {
        // This request's listener is added before the subscriber exists, so it is in the set when
        // the first message arrives.
        callbacks.addCallback(listener);
        return new Subscriber<DownloadMessage>() {
            @Override
            public void onCompleted() {
                reset();
            }

            private void reset() {
                callbacks.reset();
                runningCode.set(null);
                currentControl = DownloadControl.NO_OP;
            }

            @Override
            public void onError(Throwable e) {
                // Callbacks learn of the error before reset clears them and frees the slot.
                callbacks.onError(e);
                reset();
            }

            @Override
            public void onNext(DownloadMessage response) {
                 handle(response);
            }

            public void handle(DownloadMessage response) {
                // Only PROGRESS and SUCCESS reach callbacks; any other message type is ignored
                // here.
                switch (response.getType()) {
                    case PROGRESS:
                        callbacks.onProgress(response.getProgress());
                        break;
                    case SUCCESS:
                        callbacks.onSuccess(response.getFile());
                        break;
                }
            }
        };
    }

    public void cancel() {
        // Only the cache is cleared; the subscription, runningCode and currentControl are left as
        // they are.
        cache.clear();
    }

    public File getFile() {
        return cache.getCompletedFile();
    }

    public boolean isRunning() {
        return runningCode.get() != null;
    }

    public String getCode() {
        return cache.getCode();
    }
}
