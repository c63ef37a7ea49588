/*
 * Tells the client-callback endpoint that a payment succeeded, posting payStatus 1, the payment
 * platform's status code and description, the platform name, the order id and the params; no
 * callback is set, and the reply is ignored.
 */
package app.network;

import me.ele.star.waimaihostutils.AppConstants;

import okhttp3.Response;

/**
 * 支付成功，通知服务器
 *
 */
public class PaySuccessTask extends HttpTask {
    public PaySuccessTask(String statusCode, String statusDesc, String thirdPlat, String orderId, String params) {
        super(null, UserSession.getContext(), AppConstants.clientCallbackUrl);
        this.addFormParams("payStatus", "1");
        this.addFormParams("payCode", statusCode);
        this.addFormParams("payDesc", statusDesc);
        this.addFormParams("payPlat", thirdPlat);
        this.addFormParams("order_id", orderId);
        this.addFormParams("pay_params", params);
        setExceptionReport(false);
    }

    @Override
    public void processResponse(Response response) {

    }
}
