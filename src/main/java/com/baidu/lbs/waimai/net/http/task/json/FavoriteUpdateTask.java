/*
 * Adds a shop to, or removes it from, the favorites and parses the reply as a FavoriteTaskModel.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import android.content.Context;

import com.baidu.lbs.passport.PassportHelper;
import com.baidu.lbs.waimai.model.FavoriteTaskModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;

public final class FavoriteUpdateTask extends JSONHttpTask<FavoriteTaskModel>
{
    public FavoriteUpdateTask(HttpCallBack callback, Context context, String shopID, int type)
    {
        // type 0 picks the add endpoint. Any other value, such as 1 or -1, picks the delete
        // endpoint. Both endpoints are built from the shared HOST constant.
        super(callback, context, type == 0 ? me.ele.star.waimaihostutils.ApiEndpoints.HOST + "/mobileui/user/v1/favoriteadd"
                : me.ele.star.waimaihostutils.ApiEndpoints.HOST + "/mobileui/user/v1/favoritedel");
        addFormParams("shop_id", shopID);
        addFormParams("bduss", PassportHelper.getBDUSS());

    }
    
    
}
