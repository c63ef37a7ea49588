/*
 * Posts an order id as order_id to ApiEndpoints.shopShortNumberUrl and hands the parsed
 * ShortNumberModel to the HttpCallBack. All setup happens in the constructor.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.ShortNumberModel;
import me.ele.star.waimaihostutils.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class ShortNumberRequest2 extends JsonHttpTask<ShortNumberModel> {

    public ShortNumberRequest2(HttpCallBack pCallBack, Context pContext, String orderId) {
        super(pCallBack, pContext, ApiEndpoints.shopShortNumberUrl);
        addFormParams("order_id", orderId);
    }
}
