/*
 * Fetches the complaint feedback feed for one order as a list request, passing "0" and 1 to the
 * list base where the other list requests pass "1" and 20.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.ComplainItemModel;
import me.ele.star.order.model.ComplainListModel;
import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class ComplainListRequest extends DataSetListRequest<ComplainListModel, ComplainItemModel> {

    public ComplainListRequest(HttpCallBack callback, Context context, String orderId) {
        super(context, callback, ApiEndpoints.orderFeedbackFeedUrl, "0", 1);
        addFormParams("order_id", orderId);
    }
}
