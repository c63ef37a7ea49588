/*
 * JSON request to goPartRefundUrl that sends the order id, the refund products and the online
 * cancel type as form parameters.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.PartialRefundListModel;
import me.ele.star.waimaihostutils.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class PartialRefundListRequest2 extends JsonHttpTask<PartialRefundListModel> {

    public PartialRefundListRequest2(Context context,HttpCallBack callBack, String orderId,String type,String onlinecaceltype) {
        super(callBack,context, ApiEndpoints.goPartRefundUrl);

        addFormParams("order_id",orderId);
        addFormParams("refund_products",type);
        addFormParams("online_cancle_type",onlinecaceltype);

    }

    /**
     * getModel goes through getRefundListModel, so both return the same inherited mJSONModel
     * field, typed as PartialRefundListModel.
     */
    @Override
    public PartialRefundListModel getModel() {
        return getRefundListModel();
    }

    public PartialRefundListModel getRefundListModel() {
        return this.mJSONModel;
    }
}
