/*
 * Adds a shop to the user's favourites or removes it. The type argument picks the endpoint, and
 * the shop id is the only form field.
 */
package com.baidu.lbs.waimai.waimaihostutils.task;

import android.content.Context;

import com.baidu.lbs.waimai.waimaihostutils.Constants;
import com.baidu.lbs.waimai.waimaihostutils.model.FavoriteTaskModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;

public class FavoriteTask extends JSONHttpTask<FavoriteTaskModel> {

    /**
     * Description 收藏操作，含添加和删除
     *
     * @param httpCallBack 回调接口。
     * @param type         0 收藏  1 取消收藏
     */
    public FavoriteTask(HttpCallBack httpCallBack, Context context, String shopID, int type) {
        // Only 0 selects the add endpoint; any other value, such as 1 or 2, selects the delete
        // endpoint.
        super(httpCallBack, context, type == 0 ? Constants.Net.ADDFAVORITE : Constants.Net.DELFAVORITE);
        addFormParams("shop_id", shopID);
    }
}
