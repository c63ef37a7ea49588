/*
 * Declares what a shop menu list screen must support for its cart: filter groups, showing and
 * refreshing the cart, adding dishes with or without a count, removing or updating cart rows, and
 * showing messages.
 */
package me.ele.star.shopmenu.shopcar;

import android.view.View;

import java.util.List;

import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.waimaihostutils.base.mvp.BaseListView;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

public interface ShopCartListView extends BaseListView {
    void setFilterItems(List<ExpandableGroupItem> groupItems);

    void setCartVisible(boolean show);

    void refreshCart();

    /**
     * The final modifier on an interface parameter does not bind implementers.
     */
    void addDishToCart(ShopMenuContentItemModel model, final String mShopId, String cartKey);

    void addDishToCartWithCount(ShopMenuContentItemModel model, final String mShopId, String cartKey, int quantity);

    void showAddAnimation(View fromView);

    void showDialogText(String content);

    /**
     * Rows are removed by si_id but updated by list position, so callers need the matching
     * identifier for each call.
     */
    void removeItem(String siId);
    void updateItemQuantity(final int position, int quantity);

    void showShopTip(String message);
    void onCartItemClick(View view);

    void showMessage(String title, String message);
}
