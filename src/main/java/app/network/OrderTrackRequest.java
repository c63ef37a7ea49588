/*
 * JSON request that posts the order id, under the public ORDER_ID_KEY constant, to orderTrackUrl
 * and reads the reply as an OrderTrackModel.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.OrderTrackModel;
import me.ele.star.waimaihostutils.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class OrderTrackRequest extends JsonHttpTask<OrderTrackModel> {

    public static final String ORDER_ID_KEY="order_id";

    public OrderTrackRequest(HttpCallBack callBack,Context context, String orderId) {
        super(callBack,context, ApiEndpoints.orderTrackUrl);

        addFormParams(ORDER_ID_KEY,orderId);
    }
}
