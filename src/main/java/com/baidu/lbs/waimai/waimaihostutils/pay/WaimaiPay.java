/*
 * Hands a payment to the order module's cashier through the router and relays the later result to
 * the stored callback. doWaimaiPay saves the callback, order map and pay string in the eager
 * singleton before routing. onPaySuccess and onPayFailed, called afterwards, read that state, so a
 * new payment started before the result arrives replaces it.
 */
package com.baidu.lbs.waimai.waimaihostutils.pay;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.utils.HTTPAnalUtil;
import com.rallavik.bumblebee.Router;

import java.util.HashMap;

public class WaimaiPay {
    private static WaimaiPay waimaiWallet = new WaimaiPay();
    private PayCallBack mCallback;
    private HashMap<String, Object> mOrderParams;
    private String mPayParams;

    public static WaimaiPay getInstance() {
        return waimaiWallet;
    }

    public void doWaimaiPay(Context context, PayCallBack payCallback, HashMap<String, Object> paraMap,
                            String payParams) {
        mCallback = payCallback;
        mOrderParams = paraMap;
        mPayParams = payParams;

        Router.obtainBuilder("order")
                .setContext(context)
                .addParam("pay_params" , mPayParams)
                .setActionName("cashier")
                .build()
                .call();
    }

    /**
     * Exceptions thrown by the callback are caught, reported as a "waimaiPayCrash" statistic
     * tagged with the method name, and printed. The callback is not cleared, so calling this again
     * calls it again.
     */
    public void onPaySuccess() {
        if (mCallback != null) {
            try{
                mCallback.paySuccess(mOrderParams);
            } catch (Exception e) {
                try {
                    HTTPAnalUtil.sendMTJStatistic(HostBridge.getApplicationContext(), "waimaiPayCrash", "onPaySuccess");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                e.printStackTrace();
            }

        }
    }

    public void onPayFailed() {
        if (mCallback != null) {
            try {
                mCallback.payFailed(mOrderParams);
            } catch (Exception e) {
                try {
                    HTTPAnalUtil.sendMTJStatistic(HostBridge.getApplicationContext(), "waimaiPayCrash", "onPayFailed");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }

    public HashMap<String, Object> getOrderParams() {
        return mOrderParams;
    }

    /**
     * Writes into the stored map itself, the same object the caller passed in, so the flag is
     * visible to whoever holds it; does nothing when no map was given.
     */
    public void setSmartPaySign() {
        if (mOrderParams != null) {
            mOrderParams.put("smart_pay", "1");
        }
    }
}
