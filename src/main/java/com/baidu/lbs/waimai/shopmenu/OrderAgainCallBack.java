/*
 * HTTP callback for the repeat-order request that refills the shopping cart from the returned
 * dishes. It reads the model from fragment.orderAgainTask, clears the shop's cart, merges one cart
 * item per dish, refreshes the cart widget and sends statistics. A non-empty prompt in the result
 * is shown with the model's empty-dish data, whether or not dishes were added.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.text.TextUtils;

import com.baidu.lbs.waimai.model.OrderAgainModel;
import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.util.List;

/**
 * 再来一单点击回调
 */
final class OrderAgainCallBack implements HttpCallBack {

    private ShopMenuFragment fragment;

    OrderAgainCallBack(ShopMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(HttpTask task) {
        fragment.showLoadingDialog();
    }

    @Override
    public void onSuccess(HttpTask task) {
        // The loading dialog is dismissed only while the fragment's ready flag is set.
        if (fragment.ready) {
            fragment.dismissLoadingDialog();
        }

        // 添加商品，进入购物车动画
        List<OrderAgainModel.DishInfo> dishList = ((OrderAgainModel) fragment.orderAgainTask.getModel()).getDishes();
        // With a null or empty dish list the cart is left untouched.
        if (null != dishList && dishList.size() > 0) {
            // 首先清空菜品
            ShoppingCartManager2.getInstance().clearShopCart(fragment.shopId);

            // Each dish becomes a cart item for this shop and the fragment's source flag, merged
            // into the just-cleared cart one at a time.
            for (int i = 0; i < dishList.size(); i++) {
                CartItemModel cartItemModel = new CartItemModel(dishList.get(i), fragment.shopId, fragment.isBaiduSource());
                ShoppingCartManager2.getInstance().mergeCartItem(cartItemModel);
            }
            fragment.carWidget.refreshCart();
            Utils.sendStatistic("order.again.success", "click");
            String additional = fragment.buildOrderAgainJson();
            // The second statistic is sent only when buildOrderAgainJson returns a non-empty
            // string.
            if (!TextUtils.isEmpty(additional)) {
                Utils.sendNewStatistic(fragment.getCurrentReference(), fragment.getLastReference(), "click", additional);
            }
        }

        // This check is independent of the dish branch, so one response can both fill the cart and
        // show a prompt.
        if (!TextUtils.isEmpty(((OrderAgainModel) fragment.orderAgainTask.getModel()).getPrompt())) {
            fragment.showOrderAgainPrompt(((OrderAgainModel) fragment.orderAgainTask.getModel()).getPrompt(),((OrderAgainModel) fragment.orderAgainTask.getModel()).getEmptyDish());
            Utils.sendStatistic("order.again.failer", "click");
        }
    }

    @Override
    public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
        if (fragment.ready) {
            fragment.dismissLoadingDialog();
        }
    }
}
