/*
 * JSON request that posts the order id and a token under the _bdstoken key to orderTokenUrl and
 * reads the reply as a generic JSONModel.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.ApiEndpoints;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class OrderTokenRequest extends JsonHttpTask<JSONModel> {

    public static final String BD_TOKEN_KEY="_bdstoken";

    public OrderTokenRequest(HttpCallBack callBack,Context context, String orderId,String bdToken) {
        super(callBack,context, ApiEndpoints.orderTokenUrl);

        addFormParams("order_id",orderId);
        addFormParams(BD_TOKEN_KEY,bdToken);
    }
}
