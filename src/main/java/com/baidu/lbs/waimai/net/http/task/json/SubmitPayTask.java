package com.baidu.lbs.waimai.net.http.task.json;

import com.baidu.lbs.waimai.waimaihostutils.Constants;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;

import okhttp3.Response;

/**
 * 报告支付: tells the back end which pay types paid an order, on the pay notice endpoint. The
 * order is named by order_id, or else by the merchant's trade number.
 */
public class SubmitPayTask extends HttpTask {

    public SubmitPayTask(String orderId, String mainPayType, String assistPayType, String paramsOrderId,
            String outTradeNo) {
        super(null, HostBridge.getApplicationContext(), Constants.Net.PAY_NOTIFY);
        addFormParams("order_id", paramsOrderId);
        addFormParams("pay_order_id", orderId);
        addFormParams("main_pay_type", mainPayType);
        addFormParams("assist_pay_type", assistPayType);
        addFormParams("out_trade_no", outTradeNo);
        setExceptionReport(false);
    }

    @Override
    public void processResponse(Response response) {
    }
}
