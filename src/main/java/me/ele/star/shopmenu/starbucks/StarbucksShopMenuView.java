/*
 * View contract for this menu screen, adding a dish-count refresh to the shared fragment view.
 */
package me.ele.star.shopmenu.starbucks;

import me.ele.star.shopmenu.base.ShopMenuFragmentView;

public interface StarbucksShopMenuView extends ShopMenuFragmentView
{
    void refreshDishCount();
}
