/*
 * JSON request that sends the order id as a URL parameter to goPartRefundAppealUrl and reads the
 * reply as an OnlineServiceModel.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.OnlineServiceModel;
import me.ele.star.waimaihostutils.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class OnlineServiceDetailRequest extends JsonHttpTask<OnlineServiceModel> {

    public OnlineServiceDetailRequest(HttpCallBack callBack, Context context, String orderID) {
        super(callBack, context, ApiEndpoints.goPartRefundAppealUrl);

        addURLParams("order_id", orderID);
    }
}
