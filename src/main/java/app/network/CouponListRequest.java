/*
 * Requests a list of coupons, choosing the endpoint by coupon type and also passing the type as a
 * form parameter.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import me.ele.star.atme.model.CouponItemModel;
import me.ele.star.atme.model.CouponListModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class CouponListRequest extends DataSetListRequest<CouponListModel, CouponItemModel> {
    public CouponListRequest(Context context, HttpCallBack callback, String type) {
        // Only the exact string "expired" selects couponListUrl; any other value, including null,
        // goes to couponListAltUrl. The page argument is an empty string and the count is 50.
        super(context, callback, "expired".equals(type) ? AppConstants.ApiEndpoints.couponListUrl : AppConstants.ApiEndpoints.couponListAltUrl, "", 50);
        if (!TextUtils.isEmpty(type)) {
            addFormParams("type", type);
        }
    }
}
