/*
 * Requests VIP state for the saved address. It sends blank lng, lat and city_id plus the address
 * coordinates and city id, and exposes the parsed reply as a GetVipInfoModel.
 */
package app.network;

import android.content.Context;

import me.ele.star.atme.model.GetVipInfoModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class VipInfoRequest extends JsonHttpTask {
    public VipInfoRequest(HttpCallBack callback, Context context) {
        super(callback, context, AppConstants.ApiEndpoints.vipStateInfoUrl);
        addFormParams("lng", "");
        addFormParams("lat", "");
        addFormParams("city_id", "");
        addFormParams("e_lng", String.valueOf(UserSession.getAddressLng()));
        addFormParams("e_lat", String.valueOf(UserSession.getAddressLat()));
        addFormParams("ele_city_id", UserSession.getAddressCityId());
    }

    /**
     * Overridden so that generic callers of getModel receive the VIP-typed result.
     */
    @Override
    public Object getModel() {
        return getVipInfo();
    }

    /**
     * Casts the parsed model stored in mJSONModel; this works only when the reply was parsed into
     * a GetVipInfoModel.
     */
    public GetVipInfoModel getVipInfo() {
        return (GetVipInfoModel) mJSONModel;
    }
}
