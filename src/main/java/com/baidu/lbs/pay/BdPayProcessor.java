package com.baidu.lbs.pay;

import android.app.Activity;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Pays through the Baidu wallet (WalletPayer): a wallet order as is, or an aggregated cashier
 * order, whose JSON buildOrderParams turns into the wallet's order map first. The outcome reaches
 * the PayCallback with the order parameters that were handed in.
 */
public class BdPayProcessor {

    public interface PayCallback {
        void onSuccess(HashMap<String, Object> params);

        void onCancel(HashMap<String, Object> params);

        void onFail(HashMap<String, Object> params);
    }

    private final Activity activity;
    private Map<String, String> polymerOrder;

    public BdPayProcessor(Activity activity) {
        this.activity = activity;
    }

    /** Aggregated pay: the request is the cashier's order as JSON. */
    public String buildOrderParams(String requestId) {
        polymerOrder = WalletPayer.parseJsonToMap(requestId);
        return requestId;
    }

    public void pay(String order, final HashMap<String, Object> params, final PayCallback callback) {
        Hashtable<String, Object> orderParams = new Hashtable<String, Object>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    orderParams.put(entry.getKey(), entry.getValue());
                }
            }
        }
        WalletPayer.PayResultCallback resultCallback = new WalletPayer.PayResultCallback() {
            @Override
            public void onPaySuccess(Hashtable<String, Object> orderCallBackMap) {
                if (callback != null) {
                    callback.onSuccess(params);
                }
            }

            @Override
            public void onPayFailed(Hashtable<String, Object> orderCallBackMap) {
                if (callback != null) {
                    callback.onFail(params);
                }
            }

            @Override
            public void onPayCancelled(Hashtable<String, Object> orderCallBackMap) {
                if (callback != null) {
                    callback.onCancel(params);
                }
            }
        };
        WalletPayer payer = new WalletPayer(activity);
        if (polymerOrder != null) {
            payer.doPolymerPay2(polymerOrder, orderParams, resultCallback);
        } else {
            payer.doWalletPay(order, orderParams, resultCallback);
        }
    }
}
