/*
 * Builds a request to the coupon-back endpoint that always sends type "2" and adds the coupon id
 * only when one is given.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import me.ele.star.atme.model.CouponBackModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class CouponBackRequest extends JsonHttpTask<CouponBackModel> {
    public CouponBackRequest(Context context, HttpCallBack callback, String id) {
        super(callback, context, AppConstants.ApiEndpoints.couponBackUrl);
        addFormParams("type", "2");
        // An empty or null id leaves coupon_id out rather than sending a blank value.
        if (!TextUtils.isEmpty(id)) {
            addFormParams("coupon_id", id);
        }
    }
}
