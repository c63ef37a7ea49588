/*
 * Requests the comments of one dish by sending shop_id and product_id as URL parameters to the
 * dish comment endpoint. JSONHttpTask parses the answer into DishCommentModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.waimai.model.DishCommentModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

import me.ele.star.waimaihostutils.ApiEndpoints;

/**
 * The comments of one dish of a shop.
 */
public class DishCommentTask extends JSONHttpTask<DishCommentModel> {

    public DishCommentTask(HttpCallBack httpCallBack, Context context, String shopId, String productId) {
        super(httpCallBack, context, ApiEndpoints.DISH_COMMENT_URL);
        addURLParams("shop_id", shopId);
        addURLParams("product_id", productId);
    }
}
