/*
 * Tells the client-callback endpoint that a payment failed, posting payStatus 0, the order id and
 * the payment params; no callback is set, and the reply is ignored.
 */
package app.network;

import me.ele.star.waimaihostutils.AppConstants;

import okhttp3.Response;

/**
 * 支付失败，通知服务器
 *
 */
public class PayFailTask extends HttpTask {
    public PayFailTask(  String orderId, String params) {
        super(null, UserSession.getContext(), AppConstants.clientCallbackUrl);
        this.addFormParams("payStatus", "0");
        this.addFormParams("order_id", orderId);
        this.addFormParams("pay_params", params);
        setExceptionReport(false);
    }

    @Override
    public void processResponse(Response response) {

    }
}
