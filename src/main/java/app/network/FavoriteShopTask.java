/*
 * Adds or removes a favorite shop by posting shop_id as a form field, and parses the reply into
 * FavoriteTaskModel.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.model.FavoriteTaskModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class FavoriteShopTask extends JsonHttpTask<FavoriteTaskModel> {

    public FavoriteShopTask(HttpCallBack httpCallBack, Context context, String shopId, int operate) {
        // Only operate 0 picks the add endpoint; 1, or any other value, picks the delete endpoint.
        super(httpCallBack, context, operate == 0 ? AppConstants.favoriteAddUrl : AppConstants.favoriteDelUrl);
        this.addFormParams("shop_id", shopId);
    }

}
