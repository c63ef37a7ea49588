/*
 * Queries the coupon-closure endpoint with the given use condition and the user's saved address
 * coordinates from UserSession.
 */
package app.network;

import android.content.Context;

import me.ele.star.atme.model.CouponClosureModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class CouponClosureRequest extends JsonHttpTask<CouponClosureModel> {

    public CouponClosureRequest(HttpCallBack callback, Context context, String conditions) {
        super(callback, context, AppConstants.ApiEndpoints.couponClosureUrl);
        // The plain lng and lat go out blank; only the e_ prefixed pair carries the saved address
        // position, which is read when the request is built.
        addFormParams("lng", "");
        addFormParams("lat", "");
        addFormParams("e_lng", String.valueOf(UserSession.getAddressLng()));
        addFormParams("e_lat", String.valueOf(UserSession.getAddressLat()));
        addFormParams("use_condition", conditions);
    }
}
