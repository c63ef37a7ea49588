/*
 * Posts an order id to the `ORDER_JSON` endpoint through `JsonHttpTask` and delivers a `JSONModel`
 * to the given callback.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class OrderJsonRequest extends JsonHttpTask<JSONModel> {
    public OrderJsonRequest(HttpCallBack callBack, Context context, String orderId) {
        super(callBack, context, AppConstants.ApiEndpoints.ORDER_JSON);
        addFormParams("order_id",orderId);
    }
}
