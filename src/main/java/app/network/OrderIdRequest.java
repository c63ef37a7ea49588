/*
 * Posts an order id to ApiEndpoints.shareRewardUrl, and nothing is done with the reply.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

import okhttp3.Response;

public class OrderIdRequest extends HttpTask {

    public OrderIdRequest(HttpCallBack pCallBack, Context pContext, String id) {
        super(pCallBack, pContext, ApiEndpoints.shareRewardUrl);
        addFormParams("order_id", id);
        setExceptionReport(false);
    }

    @Override
    public void processResponse(Response pResponse) {
        // The response is not used.
    }
}
