/*
 * Contract for showing, optionally cancelable, and dismissing a loading dialog.
 */
package com.baidu.lbs.waimai.waimaihostutils.manager;

public interface LoadingDialogManager {
    void showLoadingDialog();
    void showLoadingDialog(boolean cancelable);
    void dismissLoadingDialog();
}
