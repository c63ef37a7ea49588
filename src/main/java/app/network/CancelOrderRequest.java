/*
 * Posts an order cancellation; the order id is always sent, while the refund way and the resubmit
 * flag are added only when they are non-empty.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import me.ele.star.order.model.CancelOrderModel;
import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class CancelOrderRequest extends JsonHttpTask<CancelOrderModel> {

    public CancelOrderRequest(HttpCallBack callback, Context context, String orderId,
                              String refundWay,String resubmitOrderCancel) {
        super(callback, context, ApiEndpoints.cancelOrderUrl);


        addFormParams("order_id", orderId);
        // TextUtils.isEmpty treats null and "" alike, so a caller can pass either one to leave the
        // parameter out of the form.
        if (!TextUtils.isEmpty(refundWay)) {
            addFormParams("refund_way", refundWay);
        }
        if (!TextUtils.isEmpty(resubmitOrderCancel)) {
            addFormParams("resubmit_order_cancel", resubmitOrderCancel);
        }
    }
}
