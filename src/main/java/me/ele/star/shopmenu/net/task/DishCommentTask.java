/*
 * Fetches comments for one product of a shop by sending shop_id and product_id as URL params, and
 * parses the reply into DishCommentModel.
 */
package me.ele.star.shopmenu.net.task;

import android.content.Context;

import app.network.JsonHttpTask;

import me.ele.star.shopmenu.model.DishCommentModel;
import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class DishCommentTask extends JsonHttpTask<DishCommentModel> {

    public DishCommentTask(HttpCallBack callback, Context context, String shopId, String productId) {
        super(callback, context, ApiEndpoints.DISH_COMMENT_URL);

        addURLParams("shop_id", shopId);
        addURLParams("product_id", productId);
    }
}
