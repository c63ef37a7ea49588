/*
 * Sends a shop-game operation as form fields, namely type plus dish_id, shop_id and game_id, and
 * reads the reply only as a generic JSONModel.
 */
package me.ele.star.shopmenu.net.task;

import android.content.Context;

import app.network.JsonHttpTask;

import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.model.JSONModel;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * 商家游戏操作接口 领取\使用
 *
 */

public class ShopGameTask extends JsonHttpTask<JSONModel> {

    public ShopGameTask(HttpCallBack callback, Context context, int type, String dishId, String shopId, String gameId) {
        super(callback, context, ApiEndpoints.SHOP_GAME_URL);

        // type is converted with String.valueOf, so e.g. 2 is posted as "2".
        addFormParams("type", String.valueOf(type));

        addFormParams("dish_id", dishId);

        addFormParams("shop_id", shopId);

        addFormParams("game_id", gameId);

    }
}
