/*
 * Requests CouYiCou dish suggestions for a shop. It sends the price difference, shop id and cart
 * products, and when the parsed model is read it copies the request's shop id onto every returned
 * dish.
 */
package me.ele.star.shopmenu.net.task;

import android.content.Context;

import app.network.JsonHttpTask;

import me.ele.star.shopmenu.model.CouYiCouModel;
import me.ele.star.waimaihostutils.AppConstants.ApiEndpoints;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class CouYiCouTask extends JsonHttpTask<CouYiCouModel> {
    /**
     * Kept after the request is built so that getCouYiCouModel can copy it onto each dish.
     */
    public String shopId;

    public CouYiCouTask(HttpCallBack callback, Context context, double diffPrice,
            String shopId, String products) {
        super(callback, context, ApiEndpoints.COU_YI_COU_URL);
        this.shopId = shopId;
        // diffPrice is turned into text by string concatenation, so it uses Double's default form;
        // 5 is sent as "5.0".
        addURLParams("diff_price", "" + diffPrice);
        addURLParams("shop_id", shopId);
        addURLParams("cart_type", "cater");
        addFormParams("products", products);
    }


    @Override
    public CouYiCouModel getModel() {
        return getCouYiCouModel();
    }

    /**
     * 凑一凑业务model
     * 属性赋值
     */
    public CouYiCouModel getCouYiCouModel() {
        CouYiCouModel model = super.getModel();
        // A null model or an empty dish list is returned as is, with nothing copied.
        if (model != null && CommonUtils.isListNotEmpty(model.getCouYiCouDishList())) {
            for (CouYiCouModel.CouYiCouDish dish : model.getCouYiCouDishList()) {
                dish.setShopId(shopId);
            }
        }
        return model;
    }
}
