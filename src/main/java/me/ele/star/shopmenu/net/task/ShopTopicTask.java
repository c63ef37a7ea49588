/*
 * Builds a request for one shop topic, identified by a shop id and a topic id, both sent as URL
 * parameters and parsed into a ShopTopicModel.
 */
package me.ele.star.shopmenu.net.task;

import android.content.Context;

import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.JsonHttpTask;

import me.ele.star.shopmenu.model.ShopTopicModel;
import me.ele.star.waimaihostutils.AppConstants;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class ShopTopicTask extends JsonHttpTask<ShopTopicModel> {
    public ShopTopicTask(HttpCallBack callBack, Context context, String shopId,String shopTopicId) {
        super(callBack,context, AppConstants.ApiEndpoints.shopTopicInfoUrl);
        InstantFixClassMap.get(2281, 14514);
        // The second argument goes out under the name shoptopic_id.
        addURLParams("shop_id", shopId);
        addURLParams("shoptopic_id",shopTopicId);
    }
}
