/*
 * Sends an order id to the `REFUND_DASHANG` endpoint and parses the reply as a
 * `RefundDashangModel` for the callback.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.RefundDashangModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * 退骑手打赏请求
 */

public class RefundDashangRequest extends JsonHttpTask<RefundDashangModel> {

    public RefundDashangRequest(HttpCallBack callBack, Context context, String orderId) {
        super(callBack, context, AppConstants.ApiEndpoints.REFUND_DASHANG);
        addFormParams("order_id", orderId);
    }
}
