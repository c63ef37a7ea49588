package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.view.View;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.shopcar.adapter.DefaultShopCartAdapter;
import me.ele.star.shopmenu.shopcar.adapter.ShoppingCartAdapter;

/**
 * Cart panel with the default look: a fixed theme color and DefaultShopCartAdapter.
 */
public class ShopCarDefaultWidget extends PanelHost {

    public ShopCarDefaultWidget(Context context, View anchorView, ShopCarWidget shopCarWidget, String shopId) {
        super(context, anchorView, shopCarWidget, shopId);
    }

    public ShopCarDefaultWidget(Context context, final View anchorView, final String shopName, ShopCarWidget parent, final boolean show) {
        super(context, anchorView, shopName, parent, false);
    }

    @Override
    public int getThemeColor() {
        return resources.getColor(ShopMenuResources.Color2.shopmenu_color_151515);
    }

    @Override
    public ShoppingCartAdapter createShoppingCartAdapter() {
        // The adapter takes shopId and couYiCouMode from PanelHost as they stand when it is
        // created.
        return new DefaultShopCartAdapter(context, shopId, couYiCouMode);
    }
}
