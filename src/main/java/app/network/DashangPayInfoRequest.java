/*
 * Requests Dashang pay info for an order, a goods id and a price.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.DashangPayInfoModel;
import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class DashangPayInfoRequest extends JsonHttpTask<DashangPayInfoModel> {

    public DashangPayInfoRequest(HttpCallBack callback, Context context, String orderId, String goodsId, String price) {
        super(callback, context, ApiEndpoints.dashangPayInfoUrl);

        // These three values are sent as URL parameters, not as form fields like most requests in
        // this package.
        addURLParams("order_id", orderId);
        addURLParams("goods_id", goodsId);
        addURLParams("price", price);
    }
}
