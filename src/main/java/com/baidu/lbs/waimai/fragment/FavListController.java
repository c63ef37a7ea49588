/*
 * Specialises DataSetController for pages of ShopItemModel items wrapped in a FavListModel.
 * createHttpTask builds each request as a FavoriteListTask from the controller's context, the
 * caller's callback and the value of getNextId(), so the id requested comes from the base
 * controller.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.os.Handler;

import com.baidu.lbs.waimai.controller.DataSetController;
import com.baidu.lbs.waimai.model.FavListModel;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.net.http.task.json.FavoriteListTask;
import com.baidu.lbs.waimai.waimaihostutils.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;

final class FavListController extends DataSetController<FavListModel, ShopItemModel> {
    FavListController(Context context, Handler listener) {
        super(context, listener);
    }

    @Override
    public final DataSetJSONHttpTask<FavListModel, ShopItemModel> createHttpTask(
            HttpCallBack callBack) {
        return new FavoriteListTask(context, callBack, getNextId());
    }
}
