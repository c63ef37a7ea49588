/*
 * Implements the same pay-check loading contract as PayCheckLoadingHolder. It builds its own
 * PayCheckLoadingDialog from the activity in the constructor, so it is usable at once and exposes
 * that dialog as its view. Loading, state and dismissal calls delegate to that dialog, and
 * notifyOnDismiss relays the dialog's dismissal to the callback given to setCallback.
 */
package me.ele.star.order.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class PayCheckLoadingPresenter implements PayCheckLoadingContract.PayCheckLoadingView {
    private Activity activity;
    private PayCheckLoadingDialog loadingDialog;
    private PayCheckLoadingContract.CompletionCallback callback;

    public PayCheckLoadingPresenter(Activity activity) {
        this.activity = activity;
        loadingDialog = new PayCheckLoadingDialog(activity);
    }

    @Override
    public Context getContext() {
        return activity;
    }

    /**
     * The passed dialog is ignored; the one built in the constructor is always used.
     */
    @Override
    public void setLoadingDialog(PayCheckLoadingDialog loadingDialog) {
    }

    @Override
    public View getView() {
        return loadingDialog;
    }

    @Override
    public void notifyOnDismiss() {
        LoadingIndicator.DismissCallback callback = new LoadingIndicator.DismissCallback() {
            @Override
            public void onComplete() {
                // Relays only while an activity is held; setCallback must have run before the
                // dismissal finishes.
                if (activity != null) {
                    PayCheckLoadingPresenter.this.callback.onComplete();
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
