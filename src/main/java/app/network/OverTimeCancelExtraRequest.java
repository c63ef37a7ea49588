/*
 * JSON request to partRefundAppealUrl that sends the order id as a URL parameter and the extra
 * reason detail as a form parameter, replying with an OverTimeCancelModel.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.OverTimeCancelModel;
import me.ele.star.waimaihostutils.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class OverTimeCancelExtraRequest extends JsonHttpTask<OverTimeCancelModel> {
    public OverTimeCancelExtraRequest(HttpCallBack callBack, Context context, String orderID, String extraReasonDetail) {
        super(callBack, context, ApiEndpoints.partRefundAppealUrl);

        addURLParams("order_id", orderID);
        addFormParams("extra_reason_detail", extraReasonDetail);
    }
}
