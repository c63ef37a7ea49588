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
    interface PayCheckLoadingView extends CallbackHolder<CompletionCallback> {
        Context getContext();

        void setLoadingDialog(PayCheckLoadingDialog dialog);

        void setDismissCallback(LoadingIndicator.DismissCallback callback);

        void show();

        void hide();

        void dismiss();

        View getView();

        Dialog getDialog();

        boolean isShowing();
    }
}
