/*
 * Posts an order id to the complete-order endpoint and keeps the reply as a generic JSONModel
 * rather than a dedicated model type.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class OrderStatusRequest extends JsonHttpTask<JSONModel> {

    public OrderStatusRequest(HttpCallBack callback, Context context, String orderId) {
        super(callback, context, ApiEndpoints.completeOrderUrl);

        addFormParams("order_id", orderId);
    }
}
