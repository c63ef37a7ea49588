/*
 * Adapts the wallet SDK payment result to WalletPayer.PayResultCallback for the order parameters
 * given at construction.
 */
package com.baidu.lbs.pay;

import com.baidu.android.pay.PayCallBack;
import com.baidu.lbs.waimai.event.MessageEvent;

import java.util.Hashtable;

import de.greenrobot.event.EventBus;

final class WalletPayCallback implements PayCallBack {

    private Hashtable params;
    private WalletPayer.PayResultCallback callback;

    WalletPayCallback(Hashtable params, WalletPayer.PayResultCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    public boolean isHideLoadingDialog() {
        return false;
    }

    @Override
    public void onPayResult(int statusCode, String payDesc) {
        Hashtable orderCallBackMap = this.params;
        WalletPayer.PayResultCallback payCallback = this.callback;
        switch (statusCode) {
            case 0:
                // PAY_SUCCESS is posted before the callback is notified, in the same order as the
                // other payment paths.
                EventBus.getDefault().post(
                        new MessageEvent("", MessageEvent.Type.PAY_SUCCESS));
                // The callback is used without a null check.
                payCallback.onPaySuccess(orderCallBackMap);
                break;
            // Status 1 and unlisted codes notify nothing; there is no cancel branch, so
            // onPayCancelled is never called from here.
            case 1:
                break;
            case 2:
                payCallback.onPayFailed(orderCallBackMap);
                break;
        }
    }

}
