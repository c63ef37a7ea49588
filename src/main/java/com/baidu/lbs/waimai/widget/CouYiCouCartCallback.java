/*
 * Handles the shop-cart widget's price request. While the request runs, the widget is marked busy.
 * On success, the returned suggested dishes become cart items and the widget refreshes its price
 * state. requestInFlight belongs to one widget, but popupShowing and cartItems are static fields
 * of ShopCarWidget, so every widget instance sees the same popup flag and item list. Every outcome
 * sets popupShowing to false except a success whose model has suggested dishes, which sets it to
 * true.
 */
package com.baidu.lbs.waimai.widget;

import android.text.TextUtils;

import com.baidu.lbs.waimai.model.CouYiCouModel;
import com.baidu.lbs.waimai.model.NonCateringShopMenuItemModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 凑一凑回调
 */
final class CouYiCouCartCallback implements HttpCallBack {

    private ShopCarWidget widget;

    CouYiCouCartCallback(ShopCarWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
        // A failure clears both flags so the widget does not stay in its waiting state.
        this.widget.requestInFlight = (false);
        ShopCarWidget.popupShowing = (false);
    }

    @Override
    public final void onStart(HttpTask task) {
        this.widget.requestInFlight = (true);
        ShopCarWidget.popupShowing = (false);
    }

    @Override
    public final void onSuccess(HttpTask task) {
        // The busy flag is cleared first. A response without suggested dishes therefore only does
        // this and leaves popupShowing at the false set by onStart.
        this.widget.requestInFlight = (false);
        CouYiCouModel model = (CouYiCouModel) this.widget.priceTask.getModel();
        if (model != null && model.hasCouYiCouDish()) {
            ShopCarWidget.popupShowing = (true);
            // A fresh list replaces the shared one on each such response, so items from an earlier
            // response never carry over.
            ShopCarWidget.cartItems = new ArrayList<CartItemModel>();
            ShopMenuModel shopMenuModel = ShoppingCartManager.getInstance().getShopMenu(this.widget.shopId);
            if (shopMenuModel != null) {
                if (!TextUtils.isEmpty(shopMenuModel.getFront_logistics_text())) {
                }
            } else {
                if (ShoppingCartManager.getInstance().getNonCateringMenu() == null) {
                } else {
                    if (Utils.hasContent(ShoppingCartManager.getInstance().getNonCateringMenu().getItems())
                            && null != ShoppingCartManager.getInstance().getNonCateringMenu().getItems().get(0)) {
                        if (!TextUtils.isEmpty(((NonCateringShopMenuItemModel) ShoppingCartManager.getInstance()
                                .getNonCateringMenu().getItems().get(0)).getFront_logistics_text())) {
                        }
                    }
                }
            }
            Iterator<CouYiCouModel.CouYiCouDish> couYiCouDishIterator = ((CouYiCouModel) this.widget.priceTask.getModel()).getCouYiCouDishList().iterator();
            while (couYiCouDishIterator.hasNext()) {
                // Each suggested dish becomes a CartItemModel. A dish whose conversion throws is
                // logged and skipped, so 3 dishes with one failure give 2 items.
                CouYiCouModel.CouYiCouDish dish = couYiCouDishIterator.next();
                try {
                    CartItemModel item = new CartItemModel(dish);
                    ShopCarWidget.cartItems.add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
            }
            // The refresh runs only after the whole list is built, so the widget sees the complete
            // cartItems.
            this.widget.refreshPriceState();
        }
    }
}
