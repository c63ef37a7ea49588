/*
 * Builds a request to SEARCH_IN_SHOP_SUG_URL for one shop id, sending empty lat and lng and the
 * session address as e_lat and e_lng.
 */
package app.network;

import android.content.Context;

import me.ele.star.shopmenu.model.SearchInShopSugModel;
import me.ele.star.waimaihostutils.constant.UrlConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class SearchInShopSugTask extends JsonHttpTask<SearchInShopSugModel> {
    public SearchInShopSugTask(Context context, HttpCallBack callBack, String shopId) {
        super(callBack, context, UrlConstants.SEARCH_IN_SHOP_SUG_URL);
        addURLParams("shop_id", shopId);
        addURLParams("lat", "");
        addURLParams("lng", "");
        addURLParams("e_lat", "" + UserSession.getAddressLat());
        addURLParams("e_lng", "" + UserSession.getAddressLng());
    }
}
