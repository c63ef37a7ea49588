/*
 * Provider that starts no payment and reports success at once, through either the listener or the
 * event bus. The singleton also holds an order number behind a getter and setter.
 */
package me.ele.pay.thirdparty;

import android.app.Activity;

import app.network.PayStatusDispatcher;
import app.network.PayStatusListener;

import me.ele.pay.PayEventBus;
import me.ele.pay.model.PayMethod;

public class PendingPay implements PayProvider {

    private PendingPay() {
    }

    public static PendingPay getInstance() {
        return INSTANCE;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    private String orderNo;

    @Override
    public void startPayWithCallback(Activity context, String payMethod, String payInfo, String payData, PayStatusListener payCallback) {
        // Reports status two with result "1" and an empty code and message.
        PayStatusDispatcher.dispatchStatusTwo(payCallback, "1", "", "");
    }

    private static final PendingPay INSTANCE = new PendingPay();

    @Override
    public void startPay(Activity context, String payMethod, String payInfo, String payData) {
        // The cast gives the null the PayMethod type, so the call binds to the PayMethod overload;
        // success is sent without a pay method.
        PayEventBus.paySucceed((PayMethod) null);
    }
}
