/*
 * Requests the short number for an order by posting its id to `SHORT_NUMBER`. The reply is parsed
 * as a `ShortNumberModel`.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.ShortNumberModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * @Description: 获取短号
 */

public class ShortNumberRequest extends JsonHttpTask<ShortNumberModel> {


    public ShortNumberRequest(HttpCallBack httpCallBack, Context context, String orderId) {
        super(httpCallBack,context, AppConstants.ApiEndpoints.SHORT_NUMBER);
        addFormParams("order_id",orderId);

    }
}
