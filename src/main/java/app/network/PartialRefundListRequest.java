package app.network;

import android.content.Context;

import me.ele.star.order.model.PartialRefundListModel;
import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * Raw JsonHttpTask, so getModel returns Object.
 */
public class PartialRefundListRequest extends JsonHttpTask {

    public PartialRefundListRequest(Context context, HttpCallBack callback, String orderId) {
        super(callback, context, ApiEndpoints.onlineCancelCreateShowUrl);
        addFormParams("order_id", orderId);
    }

    @Override
    public Object getModel() {
        return getRefundListModel();
    }

    /**
     * The cast assumes the parent parsed the response into a PartialRefundListModel.
     */
    public PartialRefundListModel getRefundListModel() {
        return (PartialRefundListModel) mJSONModel;
    }
}
