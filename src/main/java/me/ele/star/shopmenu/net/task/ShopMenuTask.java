/*
 * Builds the shop-menu request from a shop id and a latitude and longitude pair, parsed into a
 * ShopMenuTaskModel. The shorter constructors fill in defaults and delegate to the full one, which
 * sets every URL and form parameter. It then passes a list of parameter names to
 * initEncryptParams.
 */
package me.ele.star.shopmenu.net.task;

import android.content.Context;

import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.JsonHttpTask;

import me.ele.star.shopmenu.model.ShopMenuTaskModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class ShopMenuTask extends JsonHttpTask<ShopMenuTaskModel> {

	/**
	 * Delegates with detail set to false and keeps the caller's dish ids.
	 */
	public ShopMenuTask(HttpCallBack callBack ,Context context, String shopId, double elatitude, double elongitude, String fromZhinanDishIds) {
		this(callBack, context, shopId, elatitude, elongitude, false, fromZhinanDishIds);
		InstantFixClassMap.get(2277, 14505);
	}

	/**
	 * Delegates with the caller's detail flag and an empty dish-id string.
	 */
	public ShopMenuTask(HttpCallBack callBack , Context context, String shopId, double elatitude,
			double elongitude, boolean detail) {
		this(callBack, context, shopId, elatitude, elongitude, detail, "");
		InstantFixClassMap.get(2277, 14506);
	}

	public ShopMenuTask(HttpCallBack callBack , Context context, String shopId, double elatitude,
			double elongitude, boolean detail, String fromZhinanDishIds) {
		super(callBack,context, AppConstants.ApiEndpoints.shopMenuUrl);
		InstantFixClassMap.get(2277, 14507);
		addURLParams("lng", "");
		addURLParams("lat", "");
		// The coordinates are turned into text with String.valueOf, so 31.2 is sent as "31.2".
		addURLParams("e_lng", String.valueOf(elongitude));
		addURLParams("e_lat", String.valueOf(elatitude));
		addURLParams("shop_id", shopId);
		// The flag is sent as "1" or "0", so detail=true yields detail=1.
		addURLParams("detail", detail ? "1" : "0");
		addURLParams("from_zhinan_dish_ids", fromZhinanDishIds);

		addFormParams("key",
				"O%5CFTSTDTT%5CMX%21W3%2F%23%25N%5B%21%26O%5EUPBXV%26O%28VS5.P%273TTRN%11S%5DN%5DPWEXRWEXUQDWSPD%5DQTF%5DTT");
        // The list names lng, lat, e_lng, e_lat and shop_id, which are added above, along with
        // other names that this constructor does not set.
        initEncryptParams(new String[]{"cuid", "from", "lng", "lat", "loc_lng", "loc_lat", "e_lng","e_lat", "e_loc_lng", "e_loc_lat", "sv", "request_time", "shop_id"});
    }
}
