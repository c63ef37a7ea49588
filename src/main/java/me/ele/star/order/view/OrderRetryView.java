/*
 * Declares presenter setup plus showing a retry state, an error message and retry text.
 */
package me.ele.star.order.view;

import me.ele.star.waimaihostutils.base.mvp.MvpView2;

/**
 * 显示重试的view
 */
public interface OrderRetryView extends MvpView2 {
    void initPresenter();

    void showRetry();

    void showError(String error);

    void setRetryText(String retryText);
}
