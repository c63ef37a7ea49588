/*
 * Contract for a loading display that can show with a message and dismiss with a completion
 * callback.
 */
package me.ele.star.order.base;

public interface LoadingIndicator {

    void showLoading();

    void setMessageAndShow(String message);

    void setMessageAndShowWithCallback(String message, DismissCallback dismissCallback);

    void dismissWithCallback(DismissCallback callbackHolder);

    void hideLoading();

    interface DismissCallback {
        void onComplete();
    }
}
