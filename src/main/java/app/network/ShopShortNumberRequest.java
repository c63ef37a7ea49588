package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * The shop short-number request of {@link ShortNumberRequest2} under the name that some callers
 * use.
 */
public class ShopShortNumberRequest extends ShortNumberRequest2 {

    public ShopShortNumberRequest(HttpCallBack callBack, Context context, String orderId) {
        super(callBack, context, orderId);
    }
}
