/*
 * Tells the PAY_NOTIFY endpoint that a payment failed, fixing payStatus to "1" and sending the
 * error code, message, SDK payment id, order id and pay params. It passes a null callback, takes
 * its context from HostBridge and ignores the reply.
 */
package com.baidu.lbs.waimai.waimaihostutils.task;

import com.baidu.lbs.waimai.waimaihostutils.Constants;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;

import okhttp3.Response;

/**
 * 支付失败通知
 */
public class PayFailureNotifyTask extends HttpTask {

    public PayFailureNotifyTask(String errorCode, String errorMsg, String sdkPayOrderId, String orderId, String payParams) {
        super(null, HostBridge.getApplicationContext(), Constants.Net.PAY_NOTIFY);
        addFormParams("payStatus", "1");
        addFormParams("payCode", errorCode);
        addFormParams("payDesc", errorMsg);
        // The SDK payment order id is sent under the payPlat key.
        addFormParams("payPlat", sdkPayOrderId);
        addFormParams("order_id", orderId);
        addFormParams("pay_params", payParams);
        setExceptionReport(false);
    }

    @Override
    public void processResponse(Response response) {
    }
}
