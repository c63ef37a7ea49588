/*
 * Requests the list of pindan bills for one order through `DataSetListRequest`. The order id and
 * the caller's `_bdstoken` are sent as form parameters.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.PindanBillListModel;
import me.ele.star.order.model.PindanModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class PindanBillListRequest extends DataSetListRequest<PindanBillListModel, PindanModel> {
    public PindanBillListRequest(HttpCallBack callBack, Context context, String orderId, String bdstoken) {
        // The fixed arguments `"0"` and `1` are passed straight to the `DataSetListRequest`
        // constructor.
        super(context, callBack, AppConstants.ApiEndpoints.PINDAN_BILL_LIST, "0", 1);
        addFormParams("order_id", orderId);
        addFormParams("_bdstoken", bdstoken);
    }
}
