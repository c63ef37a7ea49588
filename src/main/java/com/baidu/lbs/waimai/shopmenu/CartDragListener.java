/*
 * Handles a drop in the draggable cart list by moving the dragged cart item into the package of
 * the drop target. It reads rows through the popup's adapter and writes the change to the shop's
 * cart in ShoppingCartManager2. It then reloads the popup's item list from that cart and redraws
 * it. An item with several units is split, so one unit stays where it was.
 */
package com.baidu.lbs.waimai.shopmenu;

import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.mobeta.android.dslv.DragSortListView;

import java.util.Iterator;

final class CartDragListener
    implements DragSortListView.DropListener
{

    /**
     * The popup supplies the adapter, shop id and item list that each drop reads and replaces.
     */
    CartDragListener(ShopCartPopup shopcartpopup)
    {
        panel = shopcartpopup;
    }

    // Moves the dropped item into the package at the drop position
    public final void drop(int from, int to)
    {
        // Any exception, such as a row index out of range, is printed and the rest of the drop is
        // skipped; cart changes already made stay.
        try
        {
            int existingQuantity = 0;
            int fromPackageId = panel.cartAdapter.getItem(from).getPackageId();
            int toPackageId = panel.cartAdapter.getItem(to).getPackageId();
            // Dragging downward, or onto the same row, within one package does nothing.
            if (from > to || toPackageId != fromPackageId)
            {
                if (from > to && toPackageId == fromPackageId)
                {
                    // Upward within one package, only a drop on a package row with a nonzero id
                    // counts, and the item goes to the package of the row above.
                    if (!panel.cartAdapter.getItem(to).isPackageItem() || panel.cartAdapter.getItem(to).isPackageItem() && toPackageId == 0)
                        return;
                    toPackageId = panel.cartAdapter.getItem(to - 1).getPackageId();
                } else
                if (from > to && panel.cartAdapter.getItem(to).isPackageItem())
                {
                    if (panel.cartAdapter.getItem(to).getPackageId() == 0)
                        return;
                    toPackageId = panel.cartAdapter.getItem(to - 1).getPackageId();
                }
                CartItemModel cartitemmodel = panel.cartAdapter.getItem(from);
                CartItemModel cartitemmodel1 = (CartItemModel)cartitemmodel.clone();
                if (cartitemmodel.getQuantity() > 1)
                {
                    // the copy takes all but one unit into the target package
                    int movedQuantity = cartitemmodel.getQuantity() - 1;
                    // The copy's activity count is how far the product's cart-wide total falls
                    // when the moved units leave the original: quantity 3 moves 2, and a total
                    // going from 3 to 1 gives the copy 2.
                    int buyNumBefore = ShoppingCartManager2.getInstance().getShopCart(panel.shopId).sumActivityBuyNumByProduct(cartitemmodel1.getProductId());
                    cartitemmodel.minusActBuyNumber(movedQuantity, true);
                    int buyNumAfter = ShoppingCartManager2.getInstance().getShopCart(panel.shopId).sumActivityBuyNumByProduct(cartitemmodel1.getProductId());
                    if (cartitemmodel.getActivityDishBuyNum() > 0)
                        cartitemmodel.setActivityDishBuyNum(1);
                    cartitemmodel1.setActivityDishBuyNum(buyNumBefore - buyNumAfter);
                    cartitemmodel1.setPackageId(toPackageId);
                    // An item already in the cart under the copy's id is merged: with 4 there and
                    // 2 moved, the copy is stored with quantity 6 and both activity counts added.
                    if (ShoppingCartManager2.getInstance().getShopCart(panel.shopId).getItemById(cartitemmodel1.getId()) != null)
                    {
                        CartItemModel cartitemmodel2 = ShoppingCartManager2.getInstance().getShopCart(panel.shopId).getItemById(cartitemmodel1.getId());
                        existingQuantity = cartitemmodel2.getQuantity();
                        if (cartitemmodel2.getActivityDishBuyNum() > 0)
                            cartitemmodel1.setActivityDishBuyNum(cartitemmodel1.getActivityDishBuyNum() + cartitemmodel2.getActivityDishBuyNum());
                    }
                    cartitemmodel1.setQuantity(movedQuantity + existingQuantity);
                    ShoppingCartManager2.getInstance().putCartItem(cartitemmodel1);
                } else
                {
                    // A single unit moves whole: the copy is added without an activity count, then
                    // the original is removed.
                    cartitemmodel1.setPackageId(toPackageId);
                    cartitemmodel1.setActivityDishBuyNum(0);
                    ShoppingCartManager2.getInstance().addCartItem(cartitemmodel1);
                    ShoppingCartManager2.getInstance().removeCartItem(cartitemmodel, true);
                }
                panel.cartItems = ShoppingCartManager2.getInstance().getShopCart(panel.shopId).getItemList();
                panel.cartAdapter.setData(panel.cartItems);
                // The flag is cleared everywhere so that only the final row, if it is a package
                // row, ends up marked as the last package.
                for (Iterator iterator = panel.cartItems.iterator(); iterator.hasNext(); ((CartItemModel)iterator.next()).setIsLastPackage(false));
                if (panel.cartItems.get(-1 + panel.cartItems.size()).isPackageItem())
                    panel.cartItems.get(-1 + panel.cartItems.size()).setIsLastPackage(true);
                panel.cartAdapter.notifyDataSetChanged();
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private ShopCartPopup panel;
}
