/*
 * Loads a page of orders for one shop from ApiEndpoints.feedbackOrderListUrl, parsed into an
 * OrderListModel of OrderItemModel entries.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.OrderItemModel;
import me.ele.star.order.model.OrderListModel;
import me.ele.star.waimaihostutils.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class ShopOrderListRequest extends DataSetListRequest<OrderListModel, OrderItemModel> {

    public ShopOrderListRequest(final Context pContext, HttpCallBack pHttpCallBack, final String start, int from, String shopId) {
        super(pContext, pHttpCallBack, ApiEndpoints.feedbackOrderListUrl, start, from);
        // Pages hold 10 items here, half the 20 used by OrderListRequest2, and shop_id limits the
        // list to that shop.
        addFormParams("count", "10");
        addFormParams("start", start);
        addFormParams("shop_id", shopId);
    }

}
