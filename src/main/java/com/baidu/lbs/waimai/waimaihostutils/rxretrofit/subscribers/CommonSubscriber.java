/*
 * Adapts an RxJava Subscriber to an OnSubscriberListener: onStart, onNext, onCompleted and onError
 * map to onStart, onSuccess, onFinish and onFailure. The listener is fixed at construction, so one
 * subscriber reports to one listener for its whole life.
 */
package com.baidu.lbs.waimai.waimaihostutils.rxretrofit.subscribers;

import rx.Subscriber;

/**
 * rxjava订阅适配器,将事件回调转发给OnSubscriberListener
 */

public class CommonSubscriber<M> extends Subscriber<M> {

    /*接收事件回调的监听器*/
    private OnSubscriberListener onSubscriberListener;

    public CommonSubscriber(OnSubscriberListener onSubscriberListener) {
        this.onSubscriberListener = onSubscriberListener;
    }

    @Override
    public void onStart() {
        onSubscriberListener.onStart();
    }

    /**
     * 正常结束后调用
     */
    @Override
    public void onCompleted() {
        onSubscriberListener.onFinish();
    }

    /**
     * 异常结束后既未正常结束,rxjava会跳过接下来的数据传输进程直接调用此方法.
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        onSubscriberListener.onFailure(e);
    }

    @Override
    public void onNext(M m) {
        // Each item is forwarded as it arrives; RxJava calls this zero or more times before
        // onCompleted or onError.
        if (onSubscriberListener != null) {
            onSubscriberListener.onSuccess(m);
        }
    }
}
