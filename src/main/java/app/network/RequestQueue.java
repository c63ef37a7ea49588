/*
 * Declares a queue of BaseRequest subclasses with a fluent API. withRequest, setPrimary and
 * replacePrimary return the queue for chaining, while addRequest, appendRequest and the zip
 * variants return nothing. The zip variants combine two or three requests with Func2 or Func3
 * combiners, one of them with an Observable fallback, and deliver the result to a
 * ResponseCallback2. Lifecycle hooks, pause, resume, cancelAll and getKey are left entirely to
 * implementations.
 */
package app.network;

import android.support.annotation.NonNull;

import rx.Observable;
import rx.functions.Func2;
import rx.functions.Func3;

public interface RequestQueue {

    <T extends BaseRequest> RequestQueue withRequest(@NonNull T tag);

    <T extends BaseRequest> RequestQueue setPrimary(@NonNull T request);

    <T extends BaseRequest> RequestQueue replacePrimary(@NonNull T request);

    <T extends BaseRequest> void addRequest(@NonNull T request);

    <T extends BaseRequest> void appendRequest(@NonNull T request);

    <T extends BaseRequest> void zipRequests(T first, T second, @NonNull ResponseCallback2 callback);

    <T extends BaseRequest> void zipRequestsWith(T first, T second, Func2 zipper, ResponseCallback2 callback);

    <T extends BaseRequest> void zipThreeRequests(T first, T second, T third, Func3 combiner, ResponseCallback2 callback);

    <T extends BaseRequest> void zipWithFallback(T first, T second, Observable fallback, Func3 combiner,
                                                 ResponseCallback2 callback);

    void pause();

    void resume();

    void onStart(@NonNull BaseRequest request);

    void onFinish(@NonNull BaseRequest request);

    void onError(@NonNull BaseRequest request);

    void cancelAll();

    /**
     * Runs the primary request, handing its results to callback.
     */
    void removeCallback(ResponseCallback2 callback);

    /**
     * As written, enqueue, execute and subscribe all default to removeCallback with the same
     * callback, so an implementation that overrides none of them behaves identically for all
     * three.
     */
    default void enqueue(ResponseCallback2 callback) {
        removeCallback(callback);
    }

    default void execute(ResponseCallback2 callback) {
        removeCallback(callback);
    }

    default void subscribe(ResponseCallback2 callback) {
        removeCallback(callback);
    }

    String getKey(BaseRequest baseRequest);

}
