/*
 * Builds a paged address-list request against the address list endpoint, sending the caller's
 * coordinates and a shop id as form parameters.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.model.AddressItemModel;
import me.ele.star.waimaihostutils.model.AddressListModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class AddressListRequest extends DataSetListRequest<AddressListModel, AddressItemModel> {


    public AddressListRequest(Context context, HttpCallBack callback, String loc_lng, String loc_lat,String shop_id) {
        super(context, callback, ApiEndpoints.addressListUrl, "1", 20);
        addFormParams("loc_lng", loc_lng);
        addFormParams("loc_lat", loc_lat);
        // The same longitude and latitude are sent a second time under the e_-prefixed keys, so
        // both key pairs always carry identical values.
        addFormParams("e_loc_lng", loc_lng);
        addFormParams("e_loc_lat", loc_lat);
        // 需要传一个字段shop_id
        addFormParams("shop_id", shop_id);


    }

}
