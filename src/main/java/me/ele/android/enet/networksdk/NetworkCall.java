/*
 * Call2 that holds a client, a request and a response type and runs each request through a new
 * CallTask. execute runs it on the calling thread with no callback and returns the result; enqueue
 * submits it to the configured thread pool and keeps the Future that cancel, isCanceled and
 * isExecuted all consult.
 */
package me.ele.android.enet.networksdk;

import java.lang.reflect.Type;
import java.util.concurrent.Future;

import me.ele.android.enet.ApiResponse;
import me.ele.android.enet.Callback2;
import me.ele.android.enet.Call2;
import me.ele.android.enet.NetClient;
import me.ele.android.enet.Request2;

public class NetworkCall<T> implements Call2<T> {

    private Future future;
    private NetClient client;
    private Request2 request;
    private Type type;

    public NetworkCall(NetClient client, Request2 request, Type type) {
        this.client = client;
        this.request = request;
        this.type = type;
    }

    @Override
    public Request2 getRequest() {
        return request;
    }

    @Override
    public ApiResponse<T> execute() {
        return new CallTask<>(this, client, request, type, null).execute();
    }

    @Override
    public void enqueue(Callback2<T> callback) {
        future = client.getNetCore().getConfig().threadPool.submit(
                new CallTask<>(this,
                        client, request, type, callback));
    }

    @Override
    public void cancel() {
        // No Future exists before enqueue, so cancel does nothing for calls that were not enqueued
        // or only run with execute.
        if (future != null) {
            future.cancel(true);
        }
    }

    @Override
    public boolean isCanceled() {
        return future != null && !future.isDone();
    }

    @Override
    public boolean isExecuted() {
        return future != null && future.isCancelled();
    }
}
