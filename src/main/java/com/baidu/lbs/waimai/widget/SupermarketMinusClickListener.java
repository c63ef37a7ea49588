/*
 * Removes one unit of a supermarket search result from the cart and updates the item view's number
 * and minus controls. Cart entries are looked up by a package id digit prepended to the product
 * id, so the listener probes those keys to choose the package to decrement.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;

final class SupermarketMinusClickListener implements View.OnClickListener {

    private SupermarketItemView itemView;

    SupermarketMinusClickListener(SupermarketItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        CartItemModel mCartModel =
                new CartItemModel(itemView.mModel, itemView.mModel.getShopId());
        int number = ShoppingCartManager2.getInstance()
                .getShopCart(itemView.mModel.getShopId())
                .countByProductId(itemView.mModel.getId());
        // With none of this product in the cart, nothing is decremented and the view is only
        // re-bound to its model through setItemModel.
        if (number == 0) {
            itemView.setItemModel(itemView.mModel);
        } else {
            // pick the highest package id under which this product is in the cart
            if (ShoppingCartManager2.getInstance()
                    .getShopCart(mCartModel.getShopId())
                    .getItemById("3" + mCartModel.getProductId()) != null) {
                mCartModel.setPackageId(3);
            } else if (ShoppingCartManager2.getInstance()
                    .getShopCart(mCartModel.getShopId())
                    .getItemById("2" + mCartModel.getProductId()) != null) {
                mCartModel.setPackageId(2);
            } else if (ShoppingCartManager2.getInstance()
                    .getShopCart(mCartModel.getShopId())
                    .getItemById("1" + mCartModel.getProductId()) != null) {
                mCartModel.setPackageId(1);
            } else if (ShoppingCartManager2.getInstance()
                    .getShopCart(mCartModel.getShopId())
                    .getItemById("0" + mCartModel.getProductId()) != null) {
                mCartModel.setPackageId(0);
            }
            // For example, if product 42 is in the cart under packages 1 and 3, key "342" matches
            // first and package 3 is decremented. If no key matches, the package id stays as the
            // CartItemModel constructor set it.
            ShoppingCartManager2.getInstance().decrementCartItem(mCartModel);
            itemView.mModel.setInitNum(--number);
            itemView.supermarketSearchNum.setText(itemView.mModel.getInitNum() + "");
            // At zero, the controls become INVISIBLE, which keeps their layout space. The add
            // listener makes them visible again.
            if (itemView.mModel.getInitNum() == 0) {
                itemView.supermarketSearchMinus.setVisibility(View.INVISIBLE);
                itemView.supermarketSearchNum.setVisibility(View.INVISIBLE);
            }
        }
    }
}
