/*
 * Posts to the `VERIFY_CODE` endpoint with the risk extension string, plus the address id and
 * order id when present. The reply is a `JSONModel` delivered to the callback.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class VerifyCodeTask extends JsonHttpTask<JSONModel> {

    public VerifyCodeTask(HttpCallBack httpCallBack, Context context,
        String addressId, String riskExt, String orderId) {
        super(httpCallBack, context, AppConstants.ApiEndpoints.VERIFY_CODE);
        // The address id and order id are each omitted when null or empty.
        if (!TextUtils.isEmpty(addressId)) {
            addFormParams("address_id", addressId);
        }
        // `risk_ext` is added unconditionally, even when null or empty.
        addFormParams("risk_ext", riskExt);
        if (!TextUtils.isEmpty(orderId)) {
            addFormParams("order_id", orderId);
        }
    }
}
