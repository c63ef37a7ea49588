/*
 * Builds an overtime-cancel submission from form parameters. The short constructor always targets
 * overtimeCancelCreateUrl and sends submit. The long constructor chooses its endpoint from a flag
 * and adds reasons only when they are present.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import me.ele.star.order.model.OverTimeCancelModel;
import me.ele.star.waimaihostutils.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class OverTimeCancelSubmitRequest extends JsonHttpTask<OverTimeCancelModel> {
    public OverTimeCancelSubmitRequest(HttpCallBack callBack, Context context, String orderID, int submit) {
        super(callBack, context, ApiEndpoints.overtimeCancelCreateUrl);
        addFormParams("order_id", orderID);
        // submit is sent as its decimal text, so 1 becomes "1".
        addFormParams("submit", String.valueOf(submit));
    }

    // onLineFlag "1" selects the online-cancel endpoint; "submit" is only sent when the flag is "0".
    public OverTimeCancelSubmitRequest(HttpCallBack callBack, Context context, String orderID
            , String cancelReason,String additonReason,String onLineFlag, int submit) {
        super(callBack, context, "1".equals(onLineFlag)?ApiEndpoints.onlineCancelCreateSubmitUrl:ApiEndpoints.overtimeCancelCreateUrl);
        addFormParams("order_id", orderID);
        // A flag that is neither "0" nor "1", null included, goes to overtimeCancelCreateUrl but
        // sends no submit parameter.
        if("0".equals(onLineFlag)){
            addFormParams("submit", String.valueOf(submit));
        }
        // Null or empty reasons are left out rather than sent blank.
        if(!TextUtils.isEmpty(cancelReason)){
            addFormParams("cancel_reason", cancelReason);
        }
        if(!TextUtils.isEmpty(additonReason)){
            addFormParams("addition_reason", additonReason);
        }
    }
}
