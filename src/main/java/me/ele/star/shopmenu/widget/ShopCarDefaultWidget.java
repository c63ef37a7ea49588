package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.view.View;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.shopcar.adapter.StarBucksShopCartAdapter;
import me.ele.star.shopmenu.shopcar.adapter.ShoppingCartAdapter;

/**
 * Cart panel with the default look: a fixed highlight color and StarBucksShopCartAdapter.
 */
public class ShopCarDefaultWidget extends CartPanel {

    public ShopCarDefaultWidget(Context context, View anchorView, ShopCarWidget shopCarWidget, String shopId) {
        super(context, anchorView, shopCarWidget, shopId);
    }

    public ShopCarDefaultWidget(Context context, final View anchorView, final String shopName, ShopCarWidget parent, final boolean show) {
        super(context, anchorView, shopName, parent, false);
    }

    @Override
    public int getHighlightColor() {
        return resources.getColor(ShopMenuResources.Color2.shopmenu_color_151515);
    }

    @Override
    public ShoppingCartAdapter createAdapter() {
        // The adapter takes shopId and couYiCouMode from CartPanel as they stand when it is
        // created.
        return new StarBucksShopCartAdapter(context, shopId, couYiCouMode);
    }
}
