/*
 * Posts order_id to ApiEndpoints.hongbaoInfoUrl and parses the reply into a WXSharePicTaskModel
 * for the HttpCallBack. Unlike in the other JsonHttpTask requests here, the context parameter
 * comes first.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.WXSharePicTaskModel;
import me.ele.star.waimaihostutils.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class WxSharePicRequest extends JsonHttpTask<WXSharePicTaskModel> {

    public WxSharePicRequest(Context pContext, HttpCallBack pHttpCallBack, String orderId) {
        super(pHttpCallBack, pContext, ApiEndpoints.hongbaoInfoUrl);
        addFormParams("order_id", orderId);
    }

}
