/*
 * JSON request that sends the order id as a URL parameter to onlineCancelKefuJoinUrl and reads the
 * reply as an OnlineServiceModel.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.OnlineServiceModel;
import me.ele.star.waimaihostutils.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class OnlineServiceRequest extends JsonHttpTask<OnlineServiceModel> {

    public OnlineServiceRequest(HttpCallBack callBack, Context context, String orderID) {
        super(callBack, context, ApiEndpoints.onlineCancelKefuJoinUrl);

        addURLParams("order_id", orderID);
    }
}
