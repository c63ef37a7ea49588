package app.network;

import android.support.annotation.NonNull;

public interface RequestQueue {

    <T extends BaseRequest> RequestQueue withRequest(@NonNull T tag);

    void pause();

    void resume();

    <T extends BaseRequest> void remove(@NonNull T request);

    <T extends BaseRequest> RequestQueue then(@NonNull T request);

    <T extends BaseRequest> void cancel(@NonNull T tag);

    void onStart(@NonNull BaseRequest request);

    void onFinish(@NonNull BaseRequest request);

    void onError(@NonNull BaseRequest request);

    <T extends BaseRequest> void enqueue(
            T request,
            T originRequest,
            ResponseCallback2 callback
    );

    <T extends BaseRequest> void enqueueChained(
            T start,
            T originRequest,
            T dest,
            rx.functions.q convert,
            ResponseCallback2 callback);

    void cancelAll();

    void removeCallback(ResponseCallback2 callback);

    <T extends BaseRequest> void enqueueWithAction(
            T request,
            T originRequest,
            rx.functions.p action,
            ResponseCallback2 callback);

    <T extends BaseRequest> void enqueueObservable(
            T request,
            T originRequest,
            rx.Observable observable,
            rx.functions.q transformer,
            ResponseCallback2 callback);

    String getKey(BaseRequest baseRequest);

}
