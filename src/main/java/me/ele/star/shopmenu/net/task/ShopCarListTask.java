/*
 * Pages the cart list through DataSetListRequest, optionally narrowed by o_carts_type. The parsed
 * result is then post-processed: every cart in the out-of-range list is marked
 * setIsInRegin(false). getModel is overridden, so all callers of getModel see that flag already
 * set.
 */
package me.ele.star.shopmenu.net.task;

import android.content.Context;
import android.text.TextUtils;

import app.network.DataSetListRequest;

import me.ele.star.shopmenu.model.shopcar.BaseShopCarItemModel;
import me.ele.star.shopmenu.model.shopcar.ShopCarItemModel;
import me.ele.star.shopmenu.model.shopcar.ShopCarListModel;
import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.CommonUtils;

/**
 * 外卖购物车列表获取接口
 */

public class ShopCarListTask extends DataSetListRequest<ShopCarListModel, BaseShopCarItemModel> {

    public ShopCarListTask(Context context, HttpCallBack callback, String startId, int count,
            String cartsType) {
        super(context, callback, ApiEndpoints.SHOP_CAR_LIST_URL, startId, count);
        // A null or empty cartsType omits o_carts_type entirely rather than sending an empty
        // value.
        if (!TextUtils.isEmpty(cartsType)) {
            addURLParams("o_carts_type", cartsType);
        }
    }

    @Override
    public ShopCarListModel getModel() {
        return getShopCarListModel();
    }

    /**
     * 属性赋值
     */

    public ShopCarListModel getShopCarListModel() {
        // A null model or an empty out-of-range list is returned unchanged.
        ShopCarListModel shopCarListModel = super.getModel();
        if (shopCarListModel != null && CommonUtils
                .isListNotEmpty(shopCarListModel.getOutRangeList())) {
            for (ShopCarItemModel itemModel : shopCarListModel.getOutRangeList()) {
                itemModel.setIsInRegin(false);
            }
        }
        return shopCarListModel;
    }
}
