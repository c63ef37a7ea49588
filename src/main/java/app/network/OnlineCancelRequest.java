/*
 * JSON request that sends the order id as a URL parameter to onlineCancelCreateUrl and reads the
 * reply as an OnlineCancelModel.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.OnlineCancelModel;
import me.ele.star.waimaihostutils.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class OnlineCancelRequest extends JsonHttpTask<OnlineCancelModel> {

    public OnlineCancelRequest(HttpCallBack callBack, Context context, String orderID) {
        super(callBack, context, ApiEndpoints.onlineCancelCreateUrl);

        addURLParams("order_id", orderID);
    }
}
