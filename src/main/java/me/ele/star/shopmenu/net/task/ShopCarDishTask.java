/*
 * Loads the details of one cart dish for a shop. The constructor turns the shop info, dish model
 * and products string into URL and form params. Reading the model afterwards attaches the
 * request's products, the dish's original si_id and the shop id to the parsed DishInfoModel, so
 * callers can relate the result back to the cart entry that asked for it.
 */
package me.ele.star.shopmenu.net.task;

import android.content.Context;
import android.text.TextUtils;

import app.network.JsonHttpTask;

import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.shopcar.DishInfoModel;
import me.ele.star.shopmenu.model.shopcar.ShopCarItemModel;
import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

/**
 * 购物车菜品详情
 */

public class ShopCarDishTask extends JsonHttpTask<DishInfoModel> {

    // 购物车菜品详情依赖的products
    public String products;
    /**
     * The si_id of the dish being queried, which is later stored on the result as its old si_id.
     */
    public String siId;
    public ShopCarItemModel.ShopInfo shopInfo;

    public ShopCarDishTask(HttpCallBack callback, Context context, ShopCarItemModel.ShopInfo shopInfo,
            ShopCarItemModel.DishModel dishModel, String products) {
        super(callback, context, ApiEndpoints.SHOP_CAR_DISH_URL);

        this.shopInfo = shopInfo;
        this.products = products;
        this.siId = dishModel.getSi_id();
        addURLParams("shop_id", shopInfo.getShopId());
        addURLParams("brand_type", shopInfo.getBrandType());
        addFormParams("product", products);
        // groupons, packages and items are sent only when they are non-empty, while product and
        // si_id are always added.
        if (!TextUtils.isEmpty(dishModel.getGroupons())) {
            addFormParams("groupons", dishModel.getGroupons());
        }
        if (!TextUtils.isEmpty(dishModel.getPackages())) {
            addFormParams("packages", dishModel.getPackages());
        }
        if (!TextUtils.isEmpty(dishModel.getItemsJsonString())) {
            addFormParams("items", dishModel.getItemsJsonString());
        }
        addFormParams("si_id", dishModel.getSi_id());
    }

    @Override
    public DishInfoModel getModel() {
        return getDishInfoModel();
    }

    // 属性赋值
    public DishInfoModel getDishInfoModel() {
        DishInfoModel dishInfoModel = super.getModel();
        dishInfoModel.setProducts(products);
        dishInfoModel.setOldSiid(siId);
        // The nested dish model may be absent, in which case only products and the old si_id are
        // set.
        ShopMenuContentItemModel dishModel = dishInfoModel.getDishModel();
        if (dishModel != null) {
            // The shop id comes from the request's shopInfo, not from the response.
            dishModel.setShopId(shopInfo.getShopId());
        }
        return dishInfoModel;
    }
}
