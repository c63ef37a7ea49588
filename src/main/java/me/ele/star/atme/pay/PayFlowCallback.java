/*
 * Callbacks for the outcomes of a pay flow. Completion and result also pass a PayFinishCallback
 * with a single onFinish.
 */
package me.ele.star.atme.pay;

public interface PayFlowCallback {
    void onComplete(PayFinishCallback callback);

    void onResult(String result, PayFinishCallback callback);

    void onError(String paymentId);

    void onCancel();

    void onRetry();

    interface PayFinishCallback {
        void onFinish();
    }

}
