/*
 * Posts a one-minute-cancel update for an order, with every value sent as a URL parameter; the
 * constructor that is chosen decides the "type" value.
 */
package app.network;

import android.content.Context;

import me.ele.star.order.model.OneMinCancelModel;
import me.ele.star.waimaihostutils.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class OrderCancelRequest extends JsonHttpTask<OneMinCancelModel> {

    /**
     * Values of the "type" parameter: 1 for the id-only form and 2 when a type code and a reason
     * are included.
     */
    public static int TYPE_SIMPLE=1;
    public static int TYPE_DETAILED=2;

    /**
     * Detailed form: sends order_id, type_code, reason and type "2".
     */
    public OrderCancelRequest(HttpCallBack callBack, Context context, String orderID, String typeCode, String reason){
        super(callBack,context, ApiEndpoints.onlineCancelOneMinUpdateUrl);

        addURLParams("order_id",orderID);
        addURLParams("type_code",typeCode);
        addURLParams("reason",reason);
        addURLParams("type",String.valueOf(TYPE_DETAILED));
    }

    /**
     * Simple form: sends only order_id and type "1".
     */
    public OrderCancelRequest(HttpCallBack callBack, Context context, String orderID){
        super(callBack,context, ApiEndpoints.onlineCancelOneMinUpdateUrl);

        addURLParams("order_id",orderID);
        addURLParams("type",String.valueOf(TYPE_SIMPLE));
    }
}
