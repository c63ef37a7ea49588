/*
 * Requests a page of favorite shops from the favorites endpoint, sending blank lng and lat plus
 * the saved address coordinates from UserSession.
 */
package app.network;

import android.content.Context;

import me.ele.star.atme.model.FavListModel;
import me.ele.star.atme.model.ShopItemModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class FavoriteShopsRequest extends DataSetListRequest<FavListModel, ShopItemModel> {

    public FavoriteShopsRequest(Context context, HttpCallBack callback, String page, int count) {
        super(context, callback, AppConstants.ApiEndpoints.favoriteListUrl, page, count);
        // The count sent is fixed at 40 regardless of the count argument; that argument reaches
        // only the superclass constructor.
        addFormParams("count", "40");
        addFormParams("lng", "");
        addFormParams("lat", "");
        addFormParams("e_lng", String.valueOf(UserSession.getAddressLng()));
        addFormParams("e_lat", String.valueOf(UserSession.getAddressLat()));
        addFormParams("page", page);
    }
}
