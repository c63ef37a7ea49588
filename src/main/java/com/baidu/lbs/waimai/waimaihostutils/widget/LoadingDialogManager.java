/*
 * Contract for showing and dismissing a loading dialog, optionally cancelable.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

public interface LoadingDialogManager {
    void showLoadingDialog();
    void showLoadingDialog(boolean cancelable);
    void dismissLoadingDialog();
}
