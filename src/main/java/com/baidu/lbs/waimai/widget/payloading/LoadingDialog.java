package com.baidu.lbs.waimai.widget.payloading;

/**
 * The pay check's loading dialog: shown while the payment result is checked, dismissed after the
 * finish animation, when its listener is told.
 */
public interface LoadingDialog {

    interface OnFinishListener {
        void onFinish();
    }

    void startLoading();

    void startLoading(String message);

    void finishLoading(OnFinishListener listener);

    void finishLoading(String message, OnFinishListener listener);

    void cancelLoading();
}
