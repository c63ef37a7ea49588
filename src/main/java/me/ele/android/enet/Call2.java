/*
 * A single request that runs blocking through execute or asynchronously through enqueue, and can
 * be cancelled.
 */
package me.ele.android.enet;

public interface Call2<T> {

    Request2 getRequest();

    void enqueue(Callback2<T> callback);

    ApiResponse<T> execute();

    void cancel();

    boolean isCanceled();

    boolean isExecuted();

}
