/*
 * Keeps an ordered list of BaseRequest objects and a current primary request, and runs
 * RetrofitService requests as RxJava observables whose results reach a ResponseCallback2 or
 * Subscriber on the main-thread scheduler. Adding through setPrimary or addRequest first evicts
 * any queued request of the same class and unsubscribes its task subscription, so those paths hold
 * at most one request per class, while appendRequest and replacePrimary add without eviction. The
 * combining methods merge or zip two or three request streams on a background scheduler, and the
 * retry methods repeat one request on a single-thread executor made for that call. One shared
 * instance is created lazily by getInstance and dropped by reset.
 */
package app.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;

public class RequestDispatcherImpl implements RequestQueue {
    /**
     * Queue in insertion order; it can hold several requests of one class when appendRequest or
     * replacePrimary is used, and entries leave only through onError, detachRequest or resume.
     */
    public List<BaseRequest> requests;
    /**
     * Last request passed to setPrimary, withRequest, newRequest or replacePrimary; removeCallback
     * runs this one, and detachRequest clears it.
     */
    public BaseRequest currentRequest;

    @Nullable
    public static RequestDispatcherImpl instance = null;

    /**
     * Builds the instance on first call; after reset the next call builds a new one with an empty
     * queue, while the old instance's queue and subscriptions are left as they were.
     */
    public static RequestDispatcherImpl getInstance() {
        if (instance == null) {
            instance = new RequestDispatcherImpl();
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public RequestDispatcherImpl() {
        requests = new ArrayList<>();
    }

    @Override
    public <T extends BaseRequest> RequestQueue withRequest(@NonNull T request) {
        return setPrimary(request);
    }

    public <T extends BaseRequest> RequestQueue newRequest(@NonNull T request) {
        return setPrimary(request);
    }

    /**
     * Both requests must be RetrofitService instances, or the casts in zipRequestsWith throw
     * ClassCastException.
     */
    public <T extends BaseRequest> void zip(T first, T second, Func2 zipper, ResponseCallback2 callback) {
        zipRequestsWith(first, second, zipper, callback);
    }

    @Override
    public <T extends BaseRequest> RequestQueue setPrimary(@NonNull T request) {
        // A null request is ignored, currentRequest keeps its old value, and this is still
        // returned for chaining.
        if (request != null) {
            this.currentRequest = request;
            addRequest(request);
        }
        return this;
    }

    @Override
    public void removeCallback(@NonNull ResponseCallback2 callback2){
        // Does nothing when there is no current request or it is not a RetrofitService.
        if (currentRequest == null || !(currentRequest instanceof RetrofitService)) {
            return;
        }
        // Starts the current request with callback2 and stores the returned subscription, so a
        // later onError or resume for that request can unsubscribe it.
        Subscription subscription = ((RetrofitService) currentRequest).doRequestData(callback2);
        ((RetrofitService) currentRequest).setTaskSubscription(subscription);
    }
    @Override
    public String getKey(BaseRequest request) {
        // i counts queued requests of exactly the same runtime class and j counts all queued
        // requests; for a queue [A, B, A] and an A request the key is "i=2;j=3".
        int i = 0, j = 0;
        for (BaseRequest r : requests) {
            if (request.getClass().equals(r.getClass())) {
                i++;
            }
            j++;
        }
        return "i=" + i + ";j=" + j;
    }

    @Override
    public <T extends BaseRequest> void addRequest(@NonNull T request) {
        if (request != null) {
            // Eviction comes before the add: with a queue [A1, B1], adding A2 unsubscribes A1's
            // task, removes A1 and leaves [B1, A2]; re-adding an already queued instance moves it
            // to the end.
            onError(request);
            this.requests.add(request);
        }
    }

    @Override
    public <T extends BaseRequest> RequestQueue replacePrimary(@NonNull T request) {
        if (request != null) {
            this.currentRequest = request;
            // Unlike setPrimary, nothing is evicted, so an earlier request of the same class stays
            // queued and keeps running.
            appendRequest(request);
        }
        return this;
    }

    @Override
    public <T extends BaseRequest> void appendRequest(@NonNull T request) {
        if (request != null) {
            this.requests.add(request);
        }
    }

    @Override
    public <T extends BaseRequest> void zipRequests(T boxMarketRequest, T boxStatusRequest, @NonNull final ResponseCallback2 callback2) {
        // Neither request is queued and the subscription is not kept, so onError and resume cannot
        // cancel this call.
        RetrofitService request0 = (RetrofitService) boxMarketRequest;
        RetrofitService request1 = (RetrofitService) boxStatusRequest;
        // merge forwards each response to onSuccess separately in arrival order; onFinish runs
        // once after both complete, and an error from either ends the stream with onFailure and no
        // onFinish.
        Observable.merge(request0.doRequestObservable(), request1.doRequestObservable())
                .subscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        callback2.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback2.onFailure(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        callback2.onSuccess(o);
                    }
                });
    }

    @Override
    public <T extends BaseRequest> void zipRequestsWith(T boxMarketRequest, T boxStatusRequest,
                                                        Func2 zipper, ResponseCallback2 callback2) {
        RetrofitService request0 = (RetrofitService) boxMarketRequest;
        RetrofitService request1 = (RetrofitService) boxStatusRequest;
        // zip calls zipper with the i-th item of each stream, so onSuccess gets one combined
        // result per pair; an error from either request goes to onFailure.
        Observable.zip(request0.doRequestObservable(), request1.doRequestObservable(), zipper)
                .subscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        callback2.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback2.onFailure(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        callback2.onSuccess(o);
                    }
                });
    }

    @Override
    public <T extends BaseRequest> void zipThreeRequests(T boxMarketRequest, T boxStatusRequest, T boxActivity,
                                                         Func3 combiner, ResponseCallback2 callback2) {
        final RetrofitService request0 = (RetrofitService) boxMarketRequest;
        final RetrofitService request1 = (RetrofitService) boxStatusRequest;
        final RetrofitService request2 = (RetrofitService) boxActivity;
        Observable.zip(request0.doRequestObservable(), request1.doRequestObservable(), request2.doRequestObservable(), combiner)
                .onErrorResumeNext(new Func1<Throwable, Observable>() {
                    @Override
                    public Observable call(Throwable throwable) {
                        return Observable.merge(request0.doRequestObservable(), request1.doRequestObservable(), request2.doRequestObservable());
                    }
                })
                .subscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        callback2.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback2.onFailure(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        callback2.onSuccess(o);
                    }
                });
    }

    @Override
    public <T extends BaseRequest> void zipWithFallback(T boxMarketRequest, T boxStatusRequest,
                                                        Observable fallback, Func3 combiner,
                                                        ResponseCallback2 callback2) {
        final RetrofitService request0 = (RetrofitService) boxMarketRequest;
        final RetrofitService request1 = (RetrofitService) boxStatusRequest;
        // The fallback observable is the third zip source and is subscribed again in the error
        // merge below.
        final Observable request2 = fallback;
        Observable.zip(request0.doRequestObservable(), request1.doRequestObservable(), request2, combiner)
                .onErrorResumeNext(new Func1<Throwable, Observable>() {
                    @Override
                    public Observable call(Throwable throwable) {
                        return Observable.merge(request0.doRequestObservable(), request1.doRequestObservable(), request2);
                    }
                })
                .subscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        callback2.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback2.onFailure(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        callback2.onSuccess(o);
                    }
                });
    }

    public <T extends BaseRequest> void retryWithDelay(T t, final long delaySeconds,
        final int retryCount, Func1<Object, Boolean> shouldRetry, Subscriber subscriber) {
        // The executor belongs to this call only and is shut down in doOnUnsubscribe below.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        final Scheduler scheduler = SchedulerProvider.forExecutor(executor);
        RetrofitService s = (RetrofitService) t;
        // Evicts queued requests of t's class, but t itself is never added to the queue.
        onError(t);
        // Resubscribes up to retryCount times, waiting delaySeconds before each new attempt.
        Observable observable = s.doRequestObservable()
            .repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
                @Override
                public Observable<?> call(Observable<? extends Void> attempts) {
                    // Each completion is paired with the next index from range, so after
                    // retryCount completions the range runs out and the stream completes; with
                    // retryCount 3 and delaySeconds 2 the request runs up to 4 times with a 2
                    // second wait before each repeat, and with 0 it runs once.
                    return attempts.zipWith(Observable.range(0, retryCount),
                            new Func2<Void, Integer, Integer>() {
                                @Override public Integer call(Void v, Integer index) {
                                    return index;
                                }
                            })
                            .flatMap(new Func1<Integer, Observable<?>>() {
                                @Override public Observable<?> call(Integer index) {
                                    return Observable.timer(delaySeconds,
                                            TimeUnit.SECONDS);
                                }
                            });
                }
            })
            .takeUntil(shouldRetry);
        // takeUntil ends the stream after the first item for which shouldRetry returns true, which
        // stops further repeats; errors are not repeated and go to the subscriber. The executor
        // shutdown runs on the same scheduler when the subscription ends.
        observable
            .subscribeOn(scheduler)
            .doOnUnsubscribe(new Action0() {
                @Override
                public void call() {
                    executor.shutdown();
                }
            })
            .unsubscribeOn(scheduler)
            .observeOn(MainThreadScheduler.get())
            .subscribe(subscriber);
    }

    public <T extends BaseRequest> void retryWithDelays(T t, final long[] delays,
        final int retryCount, Func1<Object, Boolean> shouldRetry, Subscriber subscriber) {
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        final Scheduler scheduler = SchedulerProvider.forExecutor(executor);
        RetrofitService s = (RetrofitService) t;
        // copyOf pads or truncates to retryCount, so delays {1, 5} with retryCount 3 become {1, 5,
        // 0}, and the third wait is zero seconds.
        final long[] copiedDelays = Arrays.copyOf(delays, retryCount);
        onError(t);
        // Resubscribes up to retryCount times, waiting copiedDelays[attempt] seconds before each new attempt.
        Observable observable = s.doRequestObservable()
            .repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
                @Override
                public Observable<?> call(Observable<? extends Void> attempts) {
                    return attempts.zipWith(Observable.range(0, retryCount),
                        new Func2<Void, Integer, Integer>() {
                            @Override public Integer call(Void v, Integer index) {
                                return index;
                            }
                        })
                        .flatMap(new Func1<Integer, Observable<?>>() {
                            @Override public Observable<?> call(Integer index) {
                                // Index comes from range(0, retryCount), so it is always below
                                // retryCount and within copiedDelays.
                                return Observable.timer(
                                    copiedDelays[index],
                                    TimeUnit.SECONDS);
                            }
                        });
                }
            })
            .takeUntil(shouldRetry);
        observable
            .subscribeOn(scheduler)
            .doOnUnsubscribe(new Action0() {
                @Override
                public void call() {
                    executor.shutdown();
                }
            })
            .unsubscribeOn(scheduler)
            .observeOn(MainThreadScheduler.get())
            .subscribe(subscriber);
    }

    // Removes every queued request of the same class, unsubscribing its running task.
    @Override
    public void onError(@NonNull BaseRequest baseRequest) {
        // A null argument does nothing; matching uses the exact runtime class, so subclasses are
        // not removed, and iterator.remove avoids ConcurrentModificationException while scanning.
        if (baseRequest != null) {
            Iterator<BaseRequest> iterator = requests.iterator();
            while (iterator.hasNext()) {
                BaseRequest request = iterator.next();
                // Null entries never match and stay in the queue.
                if (request != null && baseRequest.getClass().equals(request.getClass())) {
                    if (request instanceof RetrofitService) {
                        final Subscription taskSubscription = ((RetrofitService) request).getTaskSubscription();
                        if (taskSubscription != null) {
                            taskSubscription.unsubscribe();
                        }
                    }
                    iterator.remove();
                }

            }
        }

    }

    public void detachRequest(@NonNull BaseRequest baseRequest) {
        onError(baseRequest);
        // currentRequest is cleared only when it is this exact object, even though every queued
        // request of its class has already been removed.
        if (baseRequest == currentRequest) {
            currentRequest = null;
        }
    }

    @Override
    public void onStart(@NonNull BaseRequest baseRequest) {

    }

    @Override
    public void onFinish(@NonNull BaseRequest baseRequest) {

    }

    @Override
    public void cancelAll() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        // Unsubscribes the task of every queued RetrofitService and removes every entry, null ones
        // included, leaving the queue empty; currentRequest is not changed.
        Iterator<BaseRequest> iterator = requests.iterator();
        while (iterator.hasNext()) {
            BaseRequest request = iterator.next();
            if (request != null && request instanceof RetrofitService) {
                final Subscription taskSubscription = ((RetrofitService) request).getTaskSubscription();
                if (taskSubscription != null) {
                    taskSubscription.unsubscribe();
                }
            }
            iterator.remove();
        }
    }
}
