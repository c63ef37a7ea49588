/*
 * Adapts the LBS polymer payment result to WalletPayer.PayResultCallback, using the order
 * parameters captured at construction.
 */
package com.baidu.lbs.pay;

import com.baidu.android.lbspay.LBSPayBack;
import com.baidu.lbs.waimai.event.MessageEvent;

import java.util.Hashtable;

import de.greenrobot.event.EventBus;

final class LBSPayCallback implements LBSPayBack {

    private Hashtable params;
    private WalletPayer.PayResultCallback callback;

    LBSPayCallback(Hashtable params, WalletPayer.PayResultCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onPayResult(int statusCode, String payDesc) {
        Hashtable orderMap = this.params;
        WalletPayer.PayResultCallback payCallback = this.callback;
        switch (statusCode) {
            case 0: // 支付成功
                EventBus.getDefault().post(
                        new MessageEvent("", MessageEvent.Type.PAY_SUCCESS));
                // The callback is used without a null check here, so WalletPayer callers must pass
                // one.
                payCallback.onPaySuccess(orderMap);
                break;
            // Status 1 and any code other than 0, 2 and 3 are ignored without notifying the
            // callback.
            case 1:
                break;
            case 2: // 支付失败
                payCallback.onPayFailed(orderMap);
                break;
            case 3:
                // Status 3 is reported as a cancellation.
                payCallback.onPayCancelled(orderMap);
                break;
        }
    }

}
