/*
 * Posts one address id as the form field address_id to ApiEndpoints.updateLastUsedTimeUrl. The
 * reply is parsed into a plain JSONModel for the caller's HttpCallBack.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.ApiEndpoints;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class DeliveryAddressRequest extends JsonHttpTask<JSONModel> {

    public DeliveryAddressRequest(HttpCallBack pHttpCallBack, Context pContext, String addressId) {
        super(pHttpCallBack, pContext, ApiEndpoints.updateLastUsedTimeUrl);

        addFormParams("address_id", addressId);
    }
}
