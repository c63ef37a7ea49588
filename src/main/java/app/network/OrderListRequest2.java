/*
 * Loads one page of orders from ApiEndpoints.uncommentOrderListUrl, parsed into an OrderListModel
 * of OrderItemModel entries through DataSetListRequest.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.OrderItemModel;
import me.ele.star.order.model.OrderListModel;
import me.ele.star.waimaihostutils.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class OrderListRequest2 extends DataSetListRequest<OrderListModel, OrderItemModel> {

    public OrderListRequest2(final Context pContext, HttpCallBack pHttpCallBack, final String start, int from) {
        super(pContext, pHttpCallBack, ApiEndpoints.uncommentOrderListUrl, start, from);
        // Pages are fixed at 20 items. start goes both to the superclass and into its own form
        // field.
        addFormParams("count", "20");
        addFormParams("start", start);
    }
}
