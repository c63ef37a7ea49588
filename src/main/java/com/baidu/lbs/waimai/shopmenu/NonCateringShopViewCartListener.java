/*
 * Passes shopping cart events to the shop view fragment: a change in cart contents reloads its
 * data, and a cart view change starts animateToCart from the view that triggered it.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;

final class NonCateringShopViewCartListener implements ShoppingCartManager2.ShopCartListener {
    private NonCateringShopViewFragment fragment;

    NonCateringShopViewCartListener(NonCateringShopViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCartChanged() {
        this.fragment.refreshData();
    }

    @Override
    public final void onCartViewChanged(View fromView) {
        this.fragment.animateToCart(fromView);
    }
}
