/*
 * Tells the same PAY_NOTIFY endpoint that a payment succeeded. payStatus is "0" here against "1"
 * in PayFailureNotifyTask, and the order id and pay params go along. There is no callback and the
 * reply is ignored.
 */
package com.baidu.lbs.waimai.waimaihostutils.task;

import com.baidu.lbs.waimai.waimaihostutils.Constants;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;

import okhttp3.Response;

/**
 * 支付成功通知
 */
public class PaySuccessNotifyTask extends HttpTask {

    public PaySuccessNotifyTask(String orderId, String payParams) {
        super(null, HostBridge.getApplicationContext(), Constants.Net.PAY_NOTIFY);
        addFormParams("payStatus", "0");
        addFormParams("order_id", orderId);
        addFormParams("pay_params", payParams);
        setExceptionReport(false);
    }

    @Override
    public void processResponse(Response response) {
    }
}
