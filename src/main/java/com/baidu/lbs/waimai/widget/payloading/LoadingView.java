package com.baidu.lbs.waimai.widget.payloading;

/**
 * The pay check's loading view: a progress that fills while the payment result is checked, and
 * tells its listener once the finish animation has run.
 */
public interface LoadingView {

    interface LoadingFinishListener {
        void onFinish();
    }

    void startLoading();

    void startLoading(String message);

    void finishLoading(LoadingFinishListener listener);

    void finishLoading(String message, LoadingFinishListener listener);

    void cancelLoading();
}
