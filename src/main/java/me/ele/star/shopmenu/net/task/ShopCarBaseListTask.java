/*
 * Pages the cart list from the base cart-list endpoint. startId and count go straight to
 * DataSetListRequest, which handles request building and parsing into a ShopCarListModel of
 * BaseShopCarItemModel entries.
 */
package me.ele.star.shopmenu.net.task;

import android.content.Context;

import app.network.DataSetListRequest;

import me.ele.star.shopmenu.model.shopcar.BaseShopCarItemModel;
import me.ele.star.shopmenu.model.shopcar.ShopCarListModel;
import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * 外卖购物车列表获取接口(BasePojo)
 *
 */

public class ShopCarBaseListTask extends DataSetListRequest<ShopCarListModel, BaseShopCarItemModel> {

    public ShopCarBaseListTask(Context context, HttpCallBack callback, String startId, int count) {
        super(context, callback, ApiEndpoints.SHOP_CAR_BASE_LIST_URL, startId, count);
    }
}
