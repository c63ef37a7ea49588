/*
 * Posts an order id to a URL the caller supplies and parses the reply as complaint reasons; unlike
 * the sibling requests, the endpoint is not fixed here.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.ComplainReasonModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class ComplainReasonRequest extends JsonHttpTask<ComplainReasonModel> {

    public ComplainReasonRequest(HttpCallBack callback, Context context, String url, String orderId) {
        super(callback, context, url);

        addFormParams("order_id", orderId);
    }
}
