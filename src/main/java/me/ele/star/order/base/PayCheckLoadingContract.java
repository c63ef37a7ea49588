package me.ele.star.order.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public interface PayCheckLoadingContract {

    interface CompletionCallback {
        void onComplete();
    }

    /**
     * View side of the pay check loading dialog; it holds a CompletionCallback and takes a
     * separate DismissCallback for dismissal.
     */
    interface PayCheckLoadingView {
        Context getContext();

        void setLoadingDialog(PayCheckLoadingDialog dialog);

        View getView();

        /** Dismisses the dialog and then runs the completion callback. */
        void notifyOnDismiss();

        boolean isShowing();

        void showLoading();

        void setCallback(CompletionCallback callback);

        void dismissLoading();

        /** Plays the finishing animation, then hides the dialog and runs the callback. */
        void dismissWithCallback(LoadingIndicator.DismissCallback callback);

        Dialog getDialog();
    }
}
