/*
 * Sets up a paged order-list request on orderListUrl. Paging and response handling sit in
 * DataSetListRequest, and this class only adds the form fields.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.OrderItemModel;
import me.ele.star.order.model.OrderListModel;
import me.ele.star.waimaihostutils.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class OrderListRequest extends DataSetListRequest<OrderListModel, OrderItemModel> {


    public OrderListRequest(Context context, HttpCallBack callBack, String start, int pageSize,boolean isHistory) {
        super(context, callBack, ApiEndpoints.orderListUrl, start, pageSize);

        // count mirrors pageSize, so a pageSize of 20 sends count "20", while start is passed
        // through unchanged.
        addFormParams("count", String.valueOf(pageSize));
        addFormParams("start", start);
        // The boolean is sent as "1" for history orders and "0" otherwise.
        addFormParams("is_history",isHistory?"1":"0");
    }

}
