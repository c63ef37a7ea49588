/*
 * Adapts an rx Subscriber to PayCheckCallback and numbers each delivered item or error with a
 * one-based counter that onNext and onError both advance, so the callback can tell the last
 * attempt from earlier ones.
 */
package me.ele.star.order.base;

public class PayCheckSubscriber<T> extends rx.Subscriber<T> {

    public interface PayCheckCallback<M> {
        void onStart();

        void onResult(M model, int attempCount);

        void onError(Throwable e, int attempCount);

        void onCompleted();
    }

    public PayCheckCallback<T> callback;
    public int attemptCount = 1;

    public PayCheckSubscriber(PayCheckCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
        callback.onCompleted();
    }

    @Override
    public void onError(Throwable t) {
        callback.onError(t, attemptCount++);
    }

    @Override
    public void onNext(T t) {
        callback.onResult(t, attemptCount++);
    }

    @Override
    public void onStart() {
        callback.onStart();
    }
}
