package com.baidu.android.pay;

/**
 * Stand-in for the wallet SDK's payment result callback (com.baidu.android.pay), which no registry
 * serves.
 */
public interface PayCallBack {
    boolean isHideLoadingDialog();

    void onPayResult(int statusCode, String payDesc);
}
