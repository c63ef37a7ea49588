/*
 * Adds one unit of a supermarket search result to the shopping cart and keeps the item view's
 * count, minus and number controls in step. The cart's selected package id is first copied onto
 * the model. Then the per-order limit and the stock are checked against the quantity already in
 * the cart.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.WaimaiApplication;
import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class SupermarketAddClickListener implements View.OnClickListener {

    private SupermarketItemView itemView;

    SupermarketAddClickListener(SupermarketItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        Utils.sendStatistic("newsupermarketpg.searchresult.btn", "click");
        // 加入购物车
        itemView.mModel.setPackageId(ShoppingCartManager2.getInstance()
                .getShopCart(itemView.mModel.getShopId()).getSelectedPackageId());
        CartItemModel mCartModel =
                new CartItemModel(itemView.mModel, itemView.mModel.getShopId());
        // number is this product's quantity already in the shop's cart, counted by product id.
        int number = ShoppingCartManager2.getInstance()
                .getShopCart(itemView.mModel.getShopId())
                .countByProductId(itemView.mModel.getId());
        itemView.supermarketSearchMinus.setVisibility(View.VISIBLE);
        itemView.supermarketSearchNum.setVisibility(View.VISIBLE);
        // A positive purchase limit that has been reached shows the limit toast. Otherwise, adding
        // is allowed only while number is below left_num, and the stock toast is shown if not. For
        // example, with limit 0, left_num "5" and 5 already in the cart, the stock toast is shown.
        // left_num must parse as an integer, or parseInt throws.
        if (itemView.mModel.getPurchaseLimit() > 0
                && number == itemView.mModel.getPurchaseLimit()) {
            new MessageToast(itemView.getContext(), "每单限购" + itemView.mModel.getPurchaseLimit() + "件").show(0);
        } else if (number < Integer.parseInt(itemView.mModel.getLeft_num())) {
            ShoppingCartManager2.getInstance()
                    .addCartItemWithSpec(mCartModel, itemView.mModel.getIsStore(), itemView.mModel.getTakeOutBoxPrice());
            itemView.mModel.setInitNum(++number);
            itemView.supermarketSearchNum.setText(itemView.mModel.getInitNum() + "");
            // The success toast appears only for the first add on this item view, because
            // isAlreadyAdd suppresses it afterwards.
            if (!itemView.isAlreadyAdd) {
                new MessageToast(WaimaiApplication.getInstance().getApplicationContext(), "已成功加入购物车").show(0);
                itemView.isAlreadyAdd = true;
            }
        } else {
            new MessageToast(WaimaiApplication.getInstance().getApplicationContext(), "库存不足").show(0);
        }
    }
}
