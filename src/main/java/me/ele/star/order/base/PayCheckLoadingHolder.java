/*
 * Adapts a PayCheckLoadingDialog supplied from outside to the pay-check loading view contract,
 * delegating show, hide, showing state and dismissal to that dialog. The dialog arrives through
 * setLoadingDialog and the completion callback through setCallback. notifyOnDismiss forwards the
 * dialog's dismissal completion to that callback. getView and getDialog return null.
 */
package me.ele.star.order.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class PayCheckLoadingHolder implements PayCheckLoadingContract.PayCheckLoadingView {
    private PayCheckLoadingDialog loadingDialog;
    private Activity activity;
    private PayCheckLoadingContract.CompletionCallback callback;

    public PayCheckLoadingHolder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void setLoadingDialog(PayCheckLoadingDialog loadingDialog) {
        // Must be called before any show, hide, state or dismiss call, since those dereference
        // this dialog.
        this.loadingDialog = loadingDialog;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void notifyOnDismiss() {
        LoadingIndicator.DismissCallback callback = new LoadingIndicator.DismissCallback() {
            @Override
            public void onComplete() {
                // Completion is forwarded only while an activity is held, and it needs setCallback
                // to have been called first.
                if (activity != null) {
                    PayCheckLoadingHolder.this.callback.onComplete();
                }
            }
        };
        loadingDialog.dismissWithCallback(callback);
    }

    @Override
    public boolean isShowing() {
        return loadingDialog.isShown();
    }

    @Override
    public void showLoading() {
        loadingDialog.showLoading();
    }

    @Override
    public void setCallback(PayCheckLoadingContract.CompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void dismissLoading() {
        loadingDialog.hideLoading();
    }

    @Override
    public void dismissWithCallback(LoadingIndicator.DismissCallback callback) {
        loadingDialog.dismissWithCallback(callback);
    }

    @Override
    public Dialog getDialog() {
        return null;
    }
}
