/*
 * Adapts an RxJava Subscriber to PayCheckCallback, forwarding each event and numbering onNext and
 * onError calls with one shared counter.
 */
package me.ele.star.order.base;

public class PayCheckSubscriber<T> extends rx.Subscriber<T> {

    public interface PayCheckCallback<M> {
        void onStart2();

        void onResult(M model, int attempCount);

        void onError2(Throwable e, int attempCount);

        void onCompleted2();
    }

    public PayCheckCallback<T> callback;
    /**
     * The first result or error gets 1, and each one after it gets the next number.
     */
    public int attemptCount = 1;

    public PayCheckSubscriber(PayCheckCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
        callback.onCompleted2();
    }

    @Override
    public void onError(Throwable t) {
        callback.onError2(t, attemptCount++);
    }

    @Override
    public void onNext(T t) {
        callback.onResult(t, attemptCount++);
    }

    @Override
    public void onStart() {
        callback.onStart2();
    }
}
