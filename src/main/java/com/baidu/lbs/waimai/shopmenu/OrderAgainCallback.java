/*
 * Handles the fragment's repeat-order request. A loading dialog shows while the request runs and
 * is dismissed on success or failure. On success the returned dishes replace the shop's cart
 * contents and the cart popup opens, and any prompt text is then shown.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.text.TextUtils;

import com.baidu.lbs.waimai.model.OrderAgainModel;
import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;

import java.util.List;

final class OrderAgainCallback implements HttpCallBack {
    private NonCateringShopViewFragment fragment;

    OrderAgainCallback(NonCateringShopViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(HttpTask httpTask, EXCEPTION_TYPE exception_type, Exception exception) {
        this.fragment.dismissLoadingDialog();
    }

    @Override
    public final void onStart(HttpTask httpTask) {
        this.fragment.showLoadingDialog();
    }

    @Override
    public final void onSuccess(HttpTask httpTask) {
        this.fragment.dismissLoadingDialog();
        // The model is read from the fragment's orderTask field rather than from the httpTask
        // argument, so that field must still refer to this request.
        List<OrderAgainModel.DishInfo> list = ((OrderAgainModel) this.fragment.orderTask.getModel()).getDishes();
        if (list != null && list.size() > 0) {
            // The cart is cleared first, so it holds only the reordered dishes. A null or empty
            // list leaves the cart and popup untouched.
            ShoppingCartManager2.getInstance().clearShopCart(this.fragment.shopId);
            for (int i = 0; i < list.size(); i++) {
                CartItemModel cartItem = new CartItemModel(list.get(i), this.fragment.shopId, this.fragment.isBaiduSource());
                ShoppingCartManager2.getInstance().mergeCartItem(cartItem);
            }
            this.fragment.shopCarWidget.openDishPopup();
        }

        // The prompt is shown even when no dishes came back, and the empty-dish data is passed
        // with it.
        if (!TextUtils.isEmpty(((OrderAgainModel) this.fragment.orderTask.getModel()).getPrompt())) {
            NonCateringShopViewFragment.showOrderPrompt(this.fragment, ((OrderAgainModel) this.fragment.orderTask.getModel()).getPrompt(),
                    ((OrderAgainModel) this.fragment.orderTask.getModel()).getEmptyDish());
        }
    }
}
