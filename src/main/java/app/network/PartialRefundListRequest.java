/*
 * Loads the partial-refund list for an online cancellation, posting only the order id.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.PartialRefundListModel;
import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class PartialRefundListRequest extends JsonHttpTask<PartialRefundListModel> {

    public PartialRefundListRequest(Context context, HttpCallBack callback, String orderId) {
        super(callback, context, ApiEndpoints.onlineCancelCreateShowUrl);
        addFormParams("order_id", orderId);
    }

    /**
     * getModel returns the parsed mJSONModel field from JsonHttpTask, which is also exposed under
     * a refund-specific name.
     */
    @Override
    public PartialRefundListModel getModel() {
        return getRefundListModel();
    }

    public PartialRefundListModel getRefundListModel() {
        return mJSONModel;
    }
}
