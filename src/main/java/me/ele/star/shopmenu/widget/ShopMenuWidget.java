/*
 * Base class for shop-menu widgets that holds the context, its resources and whichever of the menu
 * model, content item, view and position a subclass supplies. Each constructor sets context and
 * resources plus its own subset. Unset references stay null and position stays 0. prepare,
 * release, show and dismiss do nothing here and are meant to be overridden. isBusinessOpen derives
 * an open flag from the shop's business status.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class ShopMenuWidget {
    public Context context;
    public Resources resources;
    public ShopMenuModel shopMenu;
    public View view;
    public int position;
    public ShopMenuContentItemModel contentItem;
    /**
     * Every constructor reads resources from the context, so context must be non-null.
     */
    public ShopMenuWidget(Context context) {
        this.context = context;
        resources = context.getResources();
    }

    public ShopMenuWidget(Context context, View view) {
        this.context = context;
        this.view = view;
        resources = context.getResources();
    }

    public ShopMenuWidget(Context context, ShopMenuModel shopMenu) {
        this.context = context;
        this.shopMenu = shopMenu;
        resources = context.getResources();
    }

    public ShopMenuWidget(Context context, ShopMenuModel shopMenu, ShopMenuContentItemModel contentItem) {
        this.context = context;
        this.shopMenu = shopMenu;
        this.contentItem = contentItem;
        resources = context.getResources();
    }

    public ShopMenuWidget(Context context, ShopMenuModel shopMenu, int position) {
        this.context = context;
        this.shopMenu = shopMenu;
        this.position = position;
        resources = context.getResources();
    }

    public ShopMenuWidget(Context context, ShopMenuModel shopMenu, ShopMenuContentItemModel contentItem, View view) {
        this.context = context;
        this.shopMenu = shopMenu;
        this.contentItem = contentItem;
        this.view = view;
        resources = context.getResources();
    }

    public void prepare() {

    }

    public void release() {

    }

    public void show() {

    }

    public void dismiss() {

    }

    /**
     * Returns false when there is no menu model. Otherwise the status string is parsed to an int,
     * so "4" gives true and "2" gives false.
     */
    public boolean isBusinessOpen() {
        boolean isOpen = false;
        if (shopMenu != null) {
            // getShopInfo must be non-null whenever shopMenu is set, or this line throws.
            int state = NumberUtils.parseInt(shopMenu.getShopInfo().getBusinessStatus());
            // Business states 1 and 4 count as open.
            switch (state) {
                case 1:
                case 4:
                    isOpen = true;
                    break;
                default:
                    break;
            }
        }
        return isOpen;
    }

}
