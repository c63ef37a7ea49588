/*
 * Passes cart manager events to the menu fragment: content changes go to onCartChanged, and a
 * reported view goes to playAddToCartAnimation.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.view.View;

final class ShopMenuCartListener
    implements com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2.ShopCartListener
{

    ShopMenuCartListener(NonCateringShopMenuFragment noncateringshopmenufragment)
    {
        fragment = noncateringshopmenufragment;
    }

    public final void onCartChanged()
    {
        fragment.onCartChanged();
    }

    public final void onCartViewChanged(View view)
    {
        fragment.playAddToCartAnimation(view);
    }

    private NonCateringShopMenuFragment fragment;
}
