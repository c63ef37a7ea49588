package com.baidu.lbs.waimai.widget;

/**
 * A screen that can cover itself with its loading dialog while a request runs.
 */
public interface LoadingDialogHost {

    void showLoadingDialog();

    void dismissLoadingDialog();
}
