/*
 * JSON request to onlineCancelKefuJoinSubmitUrl that sends the order id as a URL parameter and the
 * join reason as a form parameter, replying with an OverTimeCancelModel.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.OverTimeCancelModel;
import me.ele.star.waimaihostutils.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class OverTimeCancelRequest2 extends JsonHttpTask<OverTimeCancelModel> {
    public OverTimeCancelRequest2(HttpCallBack callBack, Context context, String orderID, String kefuJoinReason) {
        super(callBack, context, ApiEndpoints.onlineCancelKefuJoinSubmitUrl);
        addURLParams("order_id", orderID);
        addFormParams("kefu_join_reason",kefuJoinReason);
    }
}
