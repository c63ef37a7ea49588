/*
 * Builds a JSON HTTP task with no parameters for the cart item total endpoint and parses the reply
 * into a ShopCarInfoModel.
 */
package app.network;

import android.content.Context;

import me.ele.star.atme.model.ShopCarInfoModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class ShopCarInfoRequest extends JsonHttpTask<ShopCarInfoModel> {
    public ShopCarInfoRequest(HttpCallBack callBack, Context ctx) {
        super(callBack, ctx, AppConstants.cartItemTotalUrl);
    }
}
