/*
 * Adapts an RxJava Subscriber to a ResponseCallback2, forwarding start, each emitted item,
 * completion and error to the matching callback method.
 */
package app.network;

import rx.Subscriber;

/**
 * 通用的调用回调
 */
public class CallbackSubscriber<M> extends Subscriber<M> {
    public ResponseCallback2 callback;

    public CallbackSubscriber(ResponseCallback2 callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onStart() {
        callback.onStart();
    }

    @Override
    public void onCompleted() {
        callback.onFinish();
    }

    @Override
    public void onError(Throwable e) {
        callback.onFailure(e);
    }

    @Override
    public void onNext(M model) {
        // Items are delivered only while a callback is set.
        if (callback != null) {
            callback.onSuccess(model);
        }
    }
}
